/*
 * Une évaluation passée par une classe, lue dans un fichier "*-eval.xml" :
 * <evaluation classe="ID" niveau="N" debut="AAAA-MM-JJTHH:MM" fin="AAAA-MM-JJTHH:MM">
 *   <epreuve eleve="ID"><exercice rang="1"><enregistrement succes="oui" duree="ms"/>...
 * Les épreuves des élèves qui ne sont pas dans la classe sont ignorées.
 */
package net.lornelia.TbiGeneral;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Evaluation {
	// Critères de tri des évaluations
	public static final int DATE_ASC = 0;
	public static final int DATE_DESC = 1;

	private Classe _classe;
	private String _idClasse;
	private int _niveau;
	private Calendar _dateStart = null;
	private Calendar _dateStop = null;
	private Vector<Epreuve> _lesEpreuves = new Vector<Epreuve>();

	/**
	 * Lit l'évaluation
	 * @param fichier Le fichier de l'évaluation
	 * @param classe La classe dont les élèves passent les épreuves
	 */
	public Evaluation(File fichier, Classe classe) throws Exception {
		this._classe = classe;
		Element racine = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fichier).getDocumentElement();
		this._idClasse = racine.getAttribute("classe");
		this._niveau = Integer.parseInt(racine.getAttribute("niveau"));
		this._dateStart = date(racine.getAttribute("debut"));
		this._dateStop = date(racine.getAttribute("fin"));
		NodeList epreuves = racine.getElementsByTagName("epreuve");
		for (int i = 0; i < epreuves.getLength(); i++) {
			Element ep = (Element) epreuves.item(i);
			for (Eleve eleve : classe.getLesEleves())
				if (eleve.getId().equals(ep.getAttribute("eleve"))) this._lesEpreuves.add(new Epreuve(eleve, ep));
		}
	}

	private static Calendar date(String valeur) throws Exception {
		if (valeur.equals("")) return null;
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(valeur));
		return c;
	}

	public Classe getClasse() {
		return this._classe;
	}

	/**
	 * @return L'identifiant de la classe que le fichier nomme
	 */
	public String getIdClasse() {
		return this._idClasse;
	}

	public int getNiveau() {
		return this._niveau;
	}

	public Calendar getDateStart() {
		return this._dateStart;
	}

	public Calendar getDateStop() {
		return this._dateStop;
	}

	public Vector<Epreuve> getLesEpreuves() {
		return this._lesEpreuves;
	}

	/**
	 * @return La plus longue (max) ou la plus courte durée de réponse en ms, -1 sans réponse
	 */
	public int getDureeReponse(boolean max) {
		int duree = -1;
		for (Epreuve epreuve : this._lesEpreuves)
			for (Exercice exercice : epreuve.getLesExercices())
				for (Enregistrement e : exercice.getLesEnregistrements())
					if (duree == -1 || (max && duree < e.getDuree()) || (!max && duree > e.getDuree())) duree = e.getDuree();
		return duree;
	}
}
