/*
 * Renders each entry of a JList of ItemApplication by returning the entry itself as the cell
 * component. Before returning it, the renderer marks its selection state, gives it the owning list
 * and sizes it from the list's fixed cell height.
 */
package net.lornelia.TbiAdmin;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ApplicationCellRenderer implements ListCellRenderer {
	/** La version */
	private static final long serialVersionUID = 1L;


	@Override
	public Component getListCellRendererComponent(JList liste, Object valeur,
			int index, boolean estSelectionne, boolean leCurseurEstDansLaListe) {

		// On r√©cup√®re l'item de l'application
		ItemApplication laCell = (ItemApplication) valeur;

		// On met √† jour si l'√©l√©ment est s√©lectionn√©
		laCell.selectionne(estSelectionne);

		// On renvoie le composant pour la cellule
		laCell.setJList(liste);
		// getFixedCellHeight is -1 when the list has no fixed height, and that value reaches
		// setHauteur unchanged.
		laCell.setHauteur(liste.getFixedCellHeight());
		return(laCell);
	}

}
