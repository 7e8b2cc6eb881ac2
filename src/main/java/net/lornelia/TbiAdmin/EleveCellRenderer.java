/*
 * Renders a JList of Eleve by returning the ItemEleve component that each pupil already owns. It
 * switches that component between edit and view mode according to the flag chosen at construction,
 * then marks its selection state and gives it the owning list.
 */
package net.lornelia.TbiAdmin;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

import net.lornelia.TbiGeneral.Eleve;

public class EleveCellRenderer implements ListCellRenderer {
	// TRUE si l'edition de la presence est activee
	private boolean _edition = true;

	/**
	 * Constructeur par defaut (Edition du present) 
	 */
	public EleveCellRenderer() {
		// The default is edit mode, where the presence checkbox and the edit and delete buttons
		// are shown.
		this(true);
	}
	
	/**
	 * Constructeur
	 * @param edition TRUE si l'edition de la presence est activee, FALSE sinon 
	 */
	public EleveCellRenderer(boolean edition) {
		super();
		this._edition = edition;
	}
	/** La version */
	private static final long serialVersionUID = 1L;


	@Override
	public Component getListCellRendererComponent(JList liste, Object valeur,
			int index, boolean estSelectionne, boolean leCurseurEstDansLaListe) {

		// On réccupére uniquement l'item de l'élève
		Eleve eleve = (Eleve) valeur;
		// The cell is the pupil's own component and not one shared renderer, so its labels and
		// state persist between paints of that pupil.
		ItemEleve laCell = (ItemEleve) eleve.getItemEleve();

		// On bascule en mode édition
		laCell.setEdition(this._edition);

		// On met à jour si l'élément est sélectionne
		laCell.selectionne(estSelectionne);

		// On renvoie le composant pour la cellule
		laCell.setJList(liste);
		return laCell;
	}

}
