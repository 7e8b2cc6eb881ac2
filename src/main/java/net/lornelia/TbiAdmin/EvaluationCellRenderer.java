/*
 * Renders a JList of ItemEvaluation by returning each entry itself as the cell. Before returning
 * it, the renderer sets the entry's selection state, gives it the owning list and sizes it from
 * the list's fixed cell height.
 */
package net.lornelia.TbiAdmin;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class EvaluationCellRenderer implements ListCellRenderer {
	/** La version */
	private static final long serialVersionUID = 1L;


	@Override
	public Component getListCellRendererComponent(JList liste, Object valeur,
			int index, boolean estSelectionne, boolean leCurseurEstDansLaListe) {

		// On rÈcupËre uniquement l'item de l'Èvaluation
		ItemEvaluation laCell = (ItemEvaluation) valeur;

		// On met ‡ jour si l'ÈlÈment est sÈlectionnÈ
		laCell.selectionne(estSelectionne);

		// On renvoie le composant pour la cellule
		laCell.setJList(liste);
		laCell.setHauteur(liste.getFixedCellHeight());						
		return(laCell);
	}

}
