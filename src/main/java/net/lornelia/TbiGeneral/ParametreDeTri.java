/*
 * Un critère de tri : son identifiant (les constantes _ASC et _DESC des classes triées) et son
 * libellé.
 */
package net.lornelia.TbiGeneral;

public class ParametreDeTri {
	private int _id;
	private String _libelle;

	public ParametreDeTri(int id, String libelle) {
		this._id = id;
		this._libelle = libelle;
	}

	public int getId() {
		return this._id;
	}
}
