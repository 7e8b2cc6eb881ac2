/*
 * Informations sur une application de la suite : chaque application en donne le nom et la
 * version, que le titre de la fenêtre, l'écran de titre et le pied de page des PDF affichent.
 */
package net.lornelia.TbiGeneral;

public abstract class ApplicationInfo {

	/**
	 * @return Le nom du logiciel
	 */
	public abstract String getNom();

	/**
	 * @return La version
	 */
	public abstract String getVersion();
}
