/*
 * Un habillage d'application : les propriétés (clé=valeur) lues dans son fichier.
 */
package net.lornelia.TbiGeneral;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class Skin extends Properties {
	private static final long serialVersionUID = 1L;

	public Skin(TbiApp app, String chemin, String nom) throws IOException {
		FileInputStream fis = new FileInputStream(chemin);
		try {
			load(fis);
		} finally {
			fis.close();
		}
	}
}
