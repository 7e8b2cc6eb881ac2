/*
 * A list item for one school class, made of a bold name label and edit and delete buttons whose
 * images come from configured resources. Button clicks call TbiAdmin.editerClasse or
 * supprimerClasse with the item's class. update rewrites the label from the inherited name and
 * pupil count, and setHauteur scales the font to the list row height.
 */
package net.lornelia.TbiAdmin;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import net.lornelia.TbiGeneral.Classe;
import net.lornelia.TbiGeneral.ItemClasseGen;
import net.lornelia.TbiGeneral.bouton;

/**
 * L'item d'une classe 
 *
 */
public class ItemClasse extends ItemClasseGen implements ActionListener {
	/** La version */
	private static final long serialVersionUID = 1L;

	/** Bouton editer */
	private bouton _bEditer = null;
	/** Bouton suppression */
	private bouton _bSupprimer = null;
	/** Intitule */
	private JLabel _itemNom;


	public ItemClasse(Classe classe) {
		super(classe);


		// Fond
		this.setOpaque(false);

		// Layout
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		this.setBackground(Color.white);

		// Constitution du composant tableau

		// Intitulee
		_itemNom = new JLabel("");
		_itemNom.setFont(new Font("SansSerif", Font.BOLD, 20));
		this.add(_itemNom);

		// Bouton 1 - Edition
		try {
			// If loading the resource throws, the error is logged and construction goes on without
			// this button.
			this._bEditer = new bouton(_app.getRessourceByConf("boutonmodifierclasse"));
			this.add(this._bEditer);
			this._bEditer.addActionListener(this);
		} catch (Exception e) {
			_app.log(e);
		}		

		// Bouton 1 - Suppression
		try {
			this._bSupprimer = new bouton(_app.getRessourceByConf("boutonsupprimerclasse"));
			this.add(this._bSupprimer);
			this._bSupprimer.addActionListener(this);
		} catch (Exception e) {
			_app.log(e);
		}


	}
	
	public void setEnabled(boolean etat){
	  if (this._bEditer != null) this._bEditer.setEnabled(etat);
	  if (this._bSupprimer != null) this._bSupprimer.setEnabled(etat);
	  this._itemNom.setEnabled(etat);
	}

	public void update() {
		// The label reads as the name followed by the pupil count in parentheses; for example, a
		// class named CM1 with 24 pupils shows CM1 (24).
		this._itemNom.setText(this._nom + " (" + this._nbEleves + ")");
	}

	
	/**
	 * The source is compared by identity with each button to choose the action, and _app must be a
	 * TbiAdmin, as the cast requires.
	 */
	public void actionPerformed(ActionEvent e) {
		
		// On rÈcupËre l'objet pointeur
		Object objet = e.getSource();

		// Edition
		if (objet == this._bEditer) {
			((TbiAdmin) this._app).editerClasse(this._classe);
		}

		// Suppression
		if (objet == this._bSupprimer) {
			((TbiAdmin) this._app).supprimerClasse(this._classe);
		}		
	}

	
	public void setHauteur(int hauteur) {
		// Par defaut, height = listBox.getFixedCellHeight()
		// on redimesionne la taille des polices et autres elements
		float tailleFonte = hauteur * 0.75f;

		// Police
		Font f = this._itemNom.getFont();
		if (f != null) {
			this._itemNom.setFont(f.deriveFont(tailleFonte));
		}
		
		
	}

	

}
