/*
 * Liste dont les cellules sont des items portant des boutons (ItemObjet) ; un JListMouseListener
 * ajouté à la liste transmet les clics à ces boutons.
 */
package net.lornelia.TbiGeneral;

import javax.swing.JList;
import javax.swing.ListModel;

public class JListJButton extends JList {
	private static final long serialVersionUID = 1L;

	public JListJButton() {
		super();
	}

	public JListJButton(ListModel modele) {
		super(modele);
	}
}
