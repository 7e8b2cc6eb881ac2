/*
 * Supplies the fixed program name, version string and design month that the shared ApplicationInfo
 * base exposes for this administration tool; CustomPdfPage reads the name and version for its page
 * footer.
 */
package net.lornelia.TbiAdmin;

import net.lornelia.TbiGeneral.ApplicationInfo;

/**
 * Les informations sur l'application
 *
 */
public class ApplicationInfoAdmin extends ApplicationInfo {

	/**
	 * Renvoi la version
	 * @return La version
	 */
	public String getVersion () {
		return "2.0.1";
	}

	/**
	 * renvoi le nom du logiciel
	 * @return Le nom du logiciel
	 */
	public String getNom () {
		return "TbiAdmin";
	}

	/**
	 * Mois de conception
	 * @return MÈthode mois de conception
	 */
	public String getMoisConception() {
		return "04/2012";
	}

}
