/*
 * A list item shown for one Application, titled with the application's name. When the application
 * already has a PluginEvaluations instance, the item registers itself with that instance and
 * forwards every selection change to it.
 */
package net.lornelia.TbiAdmin;

import net.lornelia.TbiGeneral.ItemObjet;

/**
 * L'item d'une application 
 *
 */
public class ItemApplication extends ItemObjet {
	/** La version */
	private static final long serialVersionUID = 1L;

	/** L'application associee a l'item */
	protected Application _application = null;


	/**
	 * Constructeur
	 * @param taille La taille
	 * @param application L;application 
	 */
	public ItemApplication(float taille, Application application) {
		super(taille);

		// L'application
		this._application = application;
		
		// Met‡ jour l'application
		PluginEvaluations instance = this._application.getInstance(); 
		// The instance is read only here, so an instance set on the application after this item is
		// built never receives the item.
		if (instance != null) {
			instance.setItemApplication(this);
		}
		
		// MAJ de l'intitul
		this._lIntitule.setText(this._application.getNom());
	}

	/**
	 * Constructeur
	 * @param application L'application
	 */
	public ItemApplication(Application application) {
		// Uses a default size factor of 1.
		this(1, application);
	}

	/** 
	 * @return L'application
	 */
	public Application getApplication() {
		return this._application;
	}
	
	public void setSelected(boolean estSelectionne) {
		super.setSelected(estSelectionne);
		
		// MAJ de l'application
		if (this._application.getInstance() != null) {
			// The selection is mirrored to the instance held at call time, which may differ from
			// the instance present at construction.
			this._application.getInstance().setSelected(estSelectionne);
		}
	}


}
