/*
 * Un niveau scolaire (PS à CM2) : son nom, affiché et enregistré, et son rang, qui ordonne les
 * niveaux du plus petit au plus grand.
 */
package net.lornelia.TbiGeneral;

public class Niveau {
	private String _nom;
	private int _rang;

	public Niveau(String nom, int rang) {
		this._nom = nom;
		this._rang = rang;
	}

	public int getRang() {
		return this._rang;
	}

	public String toString() {
		return this._nom;
	}
}
