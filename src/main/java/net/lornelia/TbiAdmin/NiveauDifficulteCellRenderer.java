/*
 * Renders each list cell by returning the ItemNiveauDifficulte value itself as the component,
 * after passing it the selection state, the list and the list's fixed cell height.
 */
package net.lornelia.TbiAdmin;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class NiveauDifficulteCellRenderer implements ListCellRenderer
{
	private static final long serialVersionUID = 1L;

	public Component getListCellRendererComponent( JList liste, Object valeur, int index, boolean isSelected, boolean cellHasFocus ) 
	{
		ItemNiveauDifficulte d = ((ItemNiveauDifficulte)valeur);
		d.selectionne(isSelected);
		d.setJList(liste);
		d.setHauteur(liste.getFixedCellHeight());
        return d;
	}

}
