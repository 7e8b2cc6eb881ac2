/*
 * Holds one internal plugin's name, main class path and directory, plus an optional
 * PluginEvaluations instance supplied later through setInstance. The evaluation count and PDF
 * support queries delegate to that instance, and return 0 and false while it is null. The selected
 * class and pupils are stored here and also pushed to the instance if one exists. setInstance
 * itself does not forward a selection stored earlier, so selections should be set after the
 * instance.
 */
package net.lornelia.TbiAdmin;

import java.io.File;
import java.util.Vector;

import net.lornelia.TbiGeneral.Classe;
import net.lornelia.TbiGeneral.Eleve;

/**
 * "Bean" des applications (consid√©r√©es comme des plugins internes)
 *
 * 
 */
public class Application {
	private String _nom = null;
	private String _cheminMainClasse = null;
	private File _repertoire = null;


	/** l'instance utilisÈe pour les Èvaluations */
	private PluginEvaluations _instance = null;
	private Vector<Eleve> _lesElevesSelectionnes = null;
	private Classe _laClasseSelectionnee = null;


	/**
	 * Name, class path and directory are stored as given, with no null check; the instance and
	 * selections start null.
	 */
	public Application(String nom, String cheminMainClasse, File repertoire) {
		this._nom = nom;
		this._cheminMainClasse = cheminMainClasse;
		this._repertoire = repertoire;
	}
	
	
	public String getNom() {
		return _nom;
	}
	
	public void setNom(String nom) {
		this._nom = nom;
	}
	
	public String getCheminMainClasse() {
		return _cheminMainClasse;
	}
	
	public File getRepertoire() {
		return _repertoire;
	}
	
	public void setInstance(PluginEvaluations instance) {
		this._instance = instance;
	}
	
	public PluginEvaluations getInstance() {
		return _instance;
	}
	
	@Override
	public String toString() {
		// The name is returned so that a list or combo box showing this object displays the plugin
		// name directly.
		return this._nom;
	}
	
	public int getNbEvaluations() {
		int nb = 0;
		if (this._instance != null) {
			nb = this._instance.getNbEvaluations();
		}
		return nb;
	}
	
	public boolean generationPDFPossible() {
		boolean generation = false;
		if (this._instance != null) {
			generation = this._instance.generationPDFPossible();
		}
		return generation;
	}

	
	public void setClasseSelectionnee(Classe classe) {
		this._laClasseSelectionnee = classe;
		
		// MàJ de l'instance
		if (this._instance != null) {
			this._instance.setClasseSelectionnee(classe);
		}
	}

	public void setElevesSelectionnes(Vector<Eleve> eleves) {
		this._lesElevesSelectionnes = eleves;

		// MàJ de l'instance
		if (this._instance != null) {
			this._instance.setElevesSelectionnes(eleves);
		}
	}

}
