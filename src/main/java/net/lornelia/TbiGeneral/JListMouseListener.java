/*
 * Transmet les clics d'une liste à l'item rendu sous la souris : un bouton de l'item est
 * déclenché, un clic ailleurs sur un ItemObjet le coche ou le décoche.
 */
package net.lornelia.TbiGeneral;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

public class JListMouseListener extends MouseAdapter {
	private JList _liste;

	public JListMouseListener(JList liste) {
		this._liste = liste;
	}

	public void mouseClicked(MouseEvent e) {
		int index = this._liste.locationToIndex(e.getPoint());
		Rectangle cellule = (index < 0) ? null : this._liste.getCellBounds(index, index);
		if (cellule == null || !cellule.contains(e.getPoint()) || !this._liste.isEnabled()) return;
		Component item = this._liste.getCellRenderer().getListCellRendererComponent(this._liste,
				this._liste.getModel().getElementAt(index), index, this._liste.isSelectedIndex(index), false);
		item.setBounds(cellule);
		agence(item);
		Component cible = SwingUtilities.getDeepestComponentAt(item, e.getX() - cellule.x, e.getY() - cellule.y);
		if (cible instanceof AbstractButton) {
			((AbstractButton) cible).doClick(0);
		} else if (item instanceof ItemObjet) {
			((ItemObjet) item).setSelected(!((ItemObjet) item).isSelected());
		}
		this._liste.repaint();
	}

	/** Place les composants de l'item, qui n'est pas dans la fenêtre */
	private static void agence(Component c) {
		if (c instanceof Container) {
			((Container) c).doLayout();
			for (Component enfant : ((Container) c).getComponents()) agence(enfant);
		}
	}
}
