/*
 * L'item d'un élève dans les listes : l'application en fournit les libellés, qu'Eleve remplit
 * quand il rend son item.
 */
package net.lornelia.TbiGeneral;

public abstract class ItemEleveGen extends ItemObjet {
	private static final long serialVersionUID = 1L;
	/** L'élève */
	protected Eleve _eleve;

	public ItemEleveGen(float taille, Eleve eleve) {
		super(taille);
		this._eleve = eleve;
		// Les libellés sont ceux de l'application
		remove(this._lIntitule);
	}

	public abstract void setNom(String valeur);

	public abstract void setPrenom(String valeur);

	public abstract void setNomUsuel(String valeur);

	public abstract void setDateNaissance(String valeur);

	public abstract void setSexe(String valeur);

	public abstract void setNiveau(String valeur);

	public abstract void setPresent(boolean valeur);
}
