/*
 * Un exercice d'une épreuve : son rang et les réponses enregistrées, dans l'ordre.
 */
package net.lornelia.TbiGeneral;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an exercise from its DOM element: "rang" gives the rank, and each "enregistrement"
 * descendant, in document order, becomes an Enregistrement that succeeds only when "succes" is
 * exactly "oui" and lasts "duree". An absent or non-numeric rank or duration makes
 * Integer.parseInt throw NumberFormatException.
 */
public class Exercice {
	private int _rang;
	private Vector<Enregistrement> _lesEnregistrements = new Vector<Enregistrement>();

	Exercice(Element element) {
		this._rang = Integer.parseInt(element.getAttribute("rang"));
		NodeList enregistrements = element.getElementsByTagName("enregistrement");
		for (int i = 0; i < enregistrements.getLength(); i++) {
			Element e = (Element) enregistrements.item(i);
			this._lesEnregistrements.add(new Enregistrement(e.getAttribute("succes").equals("oui"),
					Integer.parseInt(e.getAttribute("duree"))));
		}
	}

	public int getRang() {
		return this._rang;
	}

	public Vector<Enregistrement> getLesEnregistrements() {
		return this._lesEnregistrements;
	}
}
