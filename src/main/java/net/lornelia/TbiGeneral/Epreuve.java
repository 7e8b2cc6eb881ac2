/*
 * L'épreuve d'un élève dans une évaluation : ses exercices, dans l'ordre du fichier.
 */
package net.lornelia.TbiGeneral;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps one student's exercises for a test: the constructor turns every "exercice" element below
 * the given element, at any depth and in document order, into an Exercice, stored in a Vector that
 * getLesExercices returns itself.
 */
public class Epreuve {
	private Eleve _eleve;
	private Vector<Exercice> _lesExercices = new Vector<Exercice>();

	Epreuve(Eleve eleve, Element element) {
		this._eleve = eleve;
		NodeList exercices = element.getElementsByTagName("exercice");
		for (int i = 0; i < exercices.getLength(); i++) this._lesExercices.add(new Exercice((Element) exercices.item(i)));
	}

	public Eleve getEleve() {
		return this._eleve;
	}

	public Vector<Exercice> getLesExercices() {
		return this._lesExercices;
	}
}
