/*
 * Une réponse d'un élève à un exercice : réussie ou non, et sa durée en millisecondes.
 */
package net.lornelia.TbiGeneral;

public class Enregistrement {
	private boolean _succes;
	private int _duree;

	Enregistrement(boolean succes, int duree) {
		this._succes = succes;
		this._duree = duree;
	}

	public boolean estUnSucces() {
		return this._succes;
	}

	public int getDuree() {
		return this._duree;
	}
}
