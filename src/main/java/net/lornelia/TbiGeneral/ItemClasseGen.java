/*
 * L'item d'une classe dans les listes : l'application en dessine le contenu (update) d'après le
 * nom et le nombre d'élèves, que ClasseCellRenderer actualise avant chaque affichage.
 */
package net.lornelia.TbiGeneral;

public abstract class ItemClasseGen extends ItemObjet {
	private static final long serialVersionUID = 1L;
	/** L'application */
	protected TbiApp _app;
	/** La classe */
	protected Classe _classe;
	/** Son nom et son nombre d'élèves */
	protected String _nom = "";
	protected int _nbEleves = 0;

	public ItemClasseGen(Classe classe) {
		super(1f);
		this._classe = classe;
		this._app = classe._app;
		// Les libellés sont ceux de l'application
		remove(this._lIntitule);
	}

	/**
	 * Redessine l'item d'après _nom et _nbEleves
	 */
	public abstract void update();

	void actualise() {
		this._nom = this._classe.getNom();
		this._nbEleves = this._classe.size();
		update();
	}
}
