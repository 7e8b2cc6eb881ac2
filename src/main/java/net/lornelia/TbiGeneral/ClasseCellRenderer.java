/*
 * Rend chaque classe d'une liste par son propre item, actualisé, marqué sélectionné ou non et
 * mis à la hauteur des lignes de la liste.
 */
package net.lornelia.TbiGeneral;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ClasseCellRenderer implements ListCellRenderer {

	public Component getListCellRendererComponent(JList liste, Object valeur, int index, boolean estSelectionne, boolean focus) {
		ItemClasseGen item = ((Classe) valeur).getItemClasse();
		item.actualise();
		item.selectionne(estSelectionne);
		item.setJList(liste);
		item.setHauteur(liste.getFixedCellHeight());
		return item;
	}
}
