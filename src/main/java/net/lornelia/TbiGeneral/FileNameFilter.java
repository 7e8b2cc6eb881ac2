/*
 * Filtre des sélecteurs de fichiers : les répertoires et les fichiers dont le nom finit par
 * l'une des extensions données, sans tenir compte de la casse.
 */
package net.lornelia.TbiGeneral;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileNameFilter extends FileFilter {
	private String _description;
	private String[] _extensions;

	public FileNameFilter(String description, String[] extensions) {
		this._description = description;
		this._extensions = extensions;
	}

	public boolean accept(File f) {
		if (f.isDirectory()) return true;
		for (String extension : this._extensions) {
			if (f.getName().toLowerCase().endsWith(extension.toLowerCase())) return true;
		}
		return false;
	}

	public String getDescription() {
		return this._description;
	}
}
