/*
 * Un élève d'une classe : son identité, sa date de naissance (entier AAAAMMJJ), son niveau, sa
 * présence, et sa photo et son son. Un chemin de photo ou de son est celui du fichier choisi ;
 * une fois la classe enregistrée, la copie est dans le fichier zip de la classe, et le chemin
 * interne ("file:" suivi du nom de l'entrée) la désigne.
 */
package net.lornelia.TbiGeneral;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class Eleve {
	// Critères de tri : chaque champ a son rang (id / 2), et les _DESC sont impairs
	public static final int PRESENT_ASC = 0;
	public static final int PRESENT_DESC = 1;
	public static final int NOM_ASC = 2;
	public static final int NOM_DESC = 3;
	public static final int PRENOM_ASC = 4;
	public static final int PRENOM_DESC = 5;
	public static final int NOMUSUEL_ASC = 6;
	public static final int NOMUSUEL_DESC = 7;
	public static final int SEXE_ASC = 8;
	public static final int SEXE_DESC = 9;
	public static final int DNAISSANCE_ASC = 10;
	public static final int DNAISSANCE_DESC = 11;
	public static final int NIVEAU_ASC = 12;
	public static final int NIVEAU_DESC = 13;

	private TbiApp _app;
	private Classe _classe;
	private String _id = "";
	private String _nom = "";
	private String _prenom = "";
	private String _nomUsuel = "";
	private int _dateNaissance = 0;
	private boolean _masculin = false;
	private boolean _present = true;
	private Niveau _niveau;
	private String _cheminImage = "";
	private String _cheminAudio = "";
	/** Les entrées de la photo et du son dans le fichier de la classe, ou null */
	String _interneImage = null;
	String _interneAudio = null;
	/** Vrai quand l'élève est dans le fichier de la classe */
	boolean _enregistre = false;
	private ItemEleveGen _item = null;

	public Eleve(TbiApp app, Classe classe) {
		this._app = app;
		this._classe = classe;
		this._niveau = app.getLesNiveaux().values().iterator().next();
	}

	public Eleve(TbiApp app, Classe classe, String id, String nom, String prenom, String nomUsuel,
			int dateNaissance, boolean masculin, String cheminImage, String cheminAudio, Niveau niveau) {
		this(app, classe);
		this._id = id;
		this._nom = nom;
		this._prenom = prenom;
		this._nomUsuel = nomUsuel;
		this._dateNaissance = dateNaissance;
		this._masculin = masculin;
		this._cheminImage = cheminImage;
		this._cheminAudio = cheminAudio;
		this._niveau = niveau;
	}

	public String getId() {
		return this._id;
	}

	public void setId(String id) {
		this._id = id;
	}

	public String getNom() {
		return this._nom;
	}

	public void setNom(String nom) {
		this._nom = nom;
	}

	public String getPrenom() {
		return this._prenom;
	}

	public void setPrenom(String prenom) {
		this._prenom = prenom;
	}

	public String getNomUsuel() {
		return this._nomUsuel;
	}

	public void setNomUsuel(String nomUsuel) {
		this._nomUsuel = nomUsuel;
	}

	int getDateNaissance() {
		return this._dateNaissance;
	}

	public void setDateNaissance(int date) {
		this._dateNaissance = date;
	}

	/**
	 * @return La date de naissance en JJ/MM/AAAA, ou "JJ/MM/AAAA" quand elle n'est pas saisie
	 */
	public String getDateNaissanceFormate() {
		if (this._dateNaissance <= 0) return "JJ/MM/AAAA";
		String d = String.format("%08d", this._dateNaissance);
		return d.substring(6) + "/" + d.substring(4, 6) + "/" + d.substring(0, 4);
	}

	/**
	 * @return vrai pour un garçon
	 */
	public boolean getSexe() {
		return this._masculin;
	}

	public void setSexe(boolean masculin) {
		this._masculin = masculin;
	}

	public Niveau getNiveau() {
		return this._niveau;
	}

	public void setNiveau(Niveau niveau) {
		this._niveau = niveau;
	}

	public String getCheminImage() {
		return this._cheminImage;
	}

	/**
	 * Une nouvelle photo remplace celle du fichier de la classe
	 */
	public void setCheminImage(String chemin) {
		this._cheminImage = chemin;
		this._interneImage = null;
	}

	public String getCheminAudio() {
		return this._cheminAudio;
	}

	public void setCheminAudio(String chemin) {
		this._cheminAudio = chemin;
		this._interneAudio = null;
	}

	/**
	 * @return Le chemin de la photo à afficher : "file:" et son entrée dans le fichier de la
	 *         classe quand elle y est, sinon le chemin choisi
	 */
	public String getInterneCheminImage() {
		return (this._interneImage != null) ? "file:" + this._interneImage : this._cheminImage;
	}

	public boolean estEnregistre() {
		return this._enregistre;
	}

	public boolean estPresent() {
		return this._present;
	}

	public void setPresent(boolean present) {
		this._present = present;
	}

	public Classe getClasse() {
		return this._classe;
	}

	public TbiApp getApplication() {
		return this._app;
	}

	/**
	 * @return L'item de l'élève, créé par l'application, aux libellés actualisés
	 */
	public ItemEleveGen getItemEleve() {
		if (this._item == null) this._item = this._app.genereItemEleve(this);
		this._item.setNom(this._nom);
		this._item.setPrenom(this._prenom);
		this._item.setNomUsuel(this._nomUsuel);
		this._item.setDateNaissance(getDateNaissanceFormate());
		this._item.setSexe(this._masculin ? "M" : "F");
		this._item.setNiveau(String.valueOf(this._niveau));
		return this._item;
	}

	public String toString() {
		return this._nom + " " + this._prenom;
	}

	/**
	 * @param lesParametres Les critères de tri, le premier étant le plus fort
	 * @return Le comparateur des élèves selon ces critères
	 */
	public static Comparator<Eleve> getComparator(final ArrayList<ParametreDeTri> lesParametres) {
		final Collator collator = Collator.getInstance(Locale.FRENCH);
		return new Comparator<Eleve>() {
			public int compare(Eleve a, Eleve b) {
				for (ParametreDeTri p : lesParametres) {
					int r;
					switch (p.getId() / 2) {
					case 0: r = Boolean.valueOf(a._present).compareTo(b._present); break;
					case 1: r = collator.compare(a._nom, b._nom); break;
					case 2: r = collator.compare(a._prenom, b._prenom); break;
					case 3: r = collator.compare(a._nomUsuel, b._nomUsuel); break;
					case 4: r = Boolean.valueOf(b._masculin).compareTo(a._masculin); break;
					case 5: r = Integer.valueOf(a._dateNaissance).compareTo(b._dateNaissance); break;
					default: r = Integer.valueOf(a._niveau.getRang()).compareTo(b._niveau.getRang());
					}
					if (p.getId() % 2 == 1) r = -r;
					if (r != 0) return r;
				}
				return 0;
			}
		};
	}
}
