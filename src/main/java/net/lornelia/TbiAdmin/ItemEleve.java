/*
 * A row component for one pupil, which EleveCellRenderer returns as that pupil's list cell. It
 * lays out a presence area, six text labels, and edit and delete buttons in a left-aligned flow.
 * The presence area is a CardLayout holding the editable checkbox and two read-only images, one
 * for present and one for absent. setEdition picks the card and shows or hides the buttons, the
 * setters fill the labels, and checkbox changes are written back to the Eleve and, in edit mode,
 * reported to TbiAdmin as a change to the pupil's class.
 */
package net.lornelia.TbiAdmin;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import net.lornelia.TbiGeneral.CheckBox;
import net.lornelia.TbiGeneral.Eleve;
import net.lornelia.TbiGeneral.ItemEleveGen;
import net.lornelia.TbiGeneral.TbiApp;
import net.lornelia.TbiGeneral.bouton;

/**
 * L'item d'un elve 
 *
 * 
 */
public class ItemEleve extends ItemEleveGen implements ActionListener, ItemListener {
	
	private static final long serialVersionUID = 1L;
	
	/** L'application associe */
	private TbiApp _app;
	
	/** Bouton editer */
	private bouton _bEditer = null;
	/** Bouton suppression */
	private bouton _bSupprimer = null;

	/** Intitule 1 */
	private JLabel _itemNom;
	/** Intitule 2 */
	private JLabel _itemPrenom;
	/** Intitule 3 */
	private JLabel _itemNomUsuel;
	/** Intitule 4 */
	private JLabel _itemDateNaissance;
	/** Intitule 5 */
	private JLabel _itemNiveau;
	/** Intitule 6 */
	private JLabel _itemSexe;
	/** Intitule 7 */
	private JPanel _pPresent;
	
	/** Bouton Present */
	private CheckBox _bPresent;

	/** Icone True Present */
	private bouton _iPresentTrue;
	/** Icone False Present */
	private bouton _iPresentFalse;

	/** La liste associee a l'item */
	private JList _jListe;
	
	/** L'Ètat (edition = true OU visualisation = false) */
	private boolean _edition = false;
	
	// Les dimensions
	public static int lPresent = 50;
	/**
	 * These preferred sizes in pixels are public static values that the constructor reads, so
	 * changing one affects only rows built afterwards.
	 */
	public static int hPresent = 35;
	public static int lNom = 150;
	public static int hNom = 35;
	public static int lPrenom = 150;
	public static int hPrenom = 35;
	public static int lNomUsuel = 150;
	public static int hNomUsuel = 35;
	public static int lId = 150;
	public static int hId = 35;
	public static int lDateNaissance = 120;
	public static int hDateNaissance = 35;
	public static int lNiveau = 75;
	public static int hNiveau = 35;
	public static int lSexe = 70;
	public static int hSexe = 35;
	
	
	/**
	 * Constructeur 
	 * @param eleve L'eleve
	 */
	public ItemEleve(Eleve eleve) {
		super(0.7f, eleve);

		// L'application
		this._app = this._eleve.getApplication();
		
		// Fond
		this.setOpaque(false);

		// Layout
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		this.setBackground(Color.white);

		// Constitution du composant tableau
		
		// Bouton
		this._pPresent = new JPanel(new CardLayout());
		this._pPresent.setOpaque(false);
		
		// Checkbox
		this._bPresent = new CheckBox();
		this._bPresent.setPreferredSize(new Dimension(lPresent, hPresent));
		this._bPresent.setOpaque(false);
		// The checkbox starts from the pupil's stored presence. The listener is added only
		// afterwards, so this initial setSelected does not reach itemStateChanged.
		this._bPresent.setSelected(this._eleve.estPresent());
		this._bPresent.addItemListener(this);
		this._pPresent.add(this._bPresent, "editionTrue");
		
		
		// Both images share one try block: if the first fails, the second is not attempted, the
		// error is logged, and the missing card names then show nothing, because CardLayout.show
		// ignores unknown names.
		try {
			// Bouton 1 - Image Présent
			this._iPresentTrue = new bouton(_app.getRessourceByConf("checkboxpresent"));
			JPanel p = new JPanel();
			p.setOpaque(false);
			p.add(this._iPresentTrue);
			this._pPresent.add(p, "editionFalsePresent");

			// Bouton 2 - Image Absent
			this._iPresentFalse = new bouton(_app.getRessourceByConf("checkboxabsent"));
			JPanel p2 = new JPanel();
			p2.setOpaque(false);
			p2.add(this._iPresentFalse);
			this._pPresent.add(p2, "editionFalseAbsent");
		} catch (Exception e) {
			_app.log(e);
		}
		
		this._itemNom = new JLabel("");
		this._itemNom.setFont(new Font("SansSerif", Font.BOLD, 20));
		this._itemNom.setPreferredSize(new Dimension(ItemEleve.lNom, ItemEleve.hNom));

		this._itemPrenom = new JLabel("");
		this._itemPrenom.setFont(new Font("SansSerif", Font.BOLD, 20));
		this._itemPrenom.setPreferredSize(new Dimension(ItemEleve.lPrenom, ItemEleve.hPrenom));
		
		this._itemNomUsuel = new JLabel("");
		this._itemNomUsuel.setFont(new Font("SansSerif", Font.BOLD, 20));
		this._itemNomUsuel.setPreferredSize(new Dimension(ItemEleve.lNomUsuel, ItemEleve.hNomUsuel));
		
		this._itemDateNaissance = new JLabel("");
		this._itemDateNaissance.setFont(new Font("SansSerif", Font.BOLD, 18));
		this._itemDateNaissance.setPreferredSize(new Dimension(ItemEleve.lDateNaissance, ItemEleve.hDateNaissance));
		
		this._itemNiveau = new JLabel("");
		this._itemNiveau.setFont(new Font("SansSerif", Font.BOLD, 18));
		this._itemNiveau.setPreferredSize(new Dimension(ItemEleve.lNiveau, ItemEleve.hNiveau));
		
		this._itemSexe = new JLabel("");
		this._itemSexe.setFont(new Font("SansSerif", Font.BOLD, 18));
		this._itemSexe.setPreferredSize(new Dimension(ItemEleve.lSexe, ItemEleve.hSexe));
		
		this.add(this._pPresent);
		this.add(this._itemNom);
		this.add(this._itemPrenom);
		this.add(this._itemNomUsuel);
		// The add order sets the on-screen column order: presence, surname, first name, usual
		// name, sex, birth date, level, then the two buttons.
		this.add(this._itemSexe);
		this.add(this._itemDateNaissance);
		this.add(this._itemNiveau);
		
		// Bouton 1 - Edition
		if (this._bEditer == null) {
			try {
				// If the resource fails to load, the error is logged and the row is built without
				// this button.
				this._bEditer = new bouton(_app.getRessourceByConf("boutoneditereleve"));
				this.add(this._bEditer);
				this._bEditer.addActionListener(this);
			} catch (Exception e) {
				_app.log(e);
			}		
		}

		// Bouton 1 - Suppression
		if (this._bSupprimer == null) {
			try {
				this._bSupprimer = new bouton(_app.getRessourceByConf("boutonsupprimereleve"));
				this.add(this._bSupprimer);
				this._bSupprimer.addActionListener(this);
			} catch (Exception e) {
				_app.log(e);
			}
		}

	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Fond de l'item selon l'etat de selection dans la liste
		g.setColor(this._estSelectionne ? this._jListe.getSelectionBackground() : this._jListe.getBackground());
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
	}



	
	public void setNom(String valeur) {
		this._itemNom.setText(valeur);
	}
	
	public void setPrenom(String valeur) {
		this._itemPrenom.setText(valeur);
	}

	public void setNomUsuel(String valeur) {
		this._itemNomUsuel.setText(valeur);
	}

	public void setDateNaissance(String valeur) {
		this._itemDateNaissance.setText(valeur);
	}
	
	public void setSexe(String valeur) {
		this._itemSexe.setText(valeur);
	}

	public void setNiveau(String valeur) {
		this._itemNiveau.setText(valeur);
	}
	
	public void setPresent(boolean valeur) {
		this._bPresent.setSelected(valeur);
	}
	
	/**
	 * The renderer calls this on each render, so the same row switches between modes without
	 * rebuilding.
	 */
	public void setEdition(boolean edition) {
		this._edition = edition;
		
		// On affiche les boutons en fonction de l'Ètat d'Èdition
		this._bEditer.setVisible(this._edition);
		this._bSupprimer.setVisible(this._edition);
		
		// On change l'icone de prÈsence(SEULEMENT si l'Ètat de visualisation)
		CardLayout cardLayout = (CardLayout) this._pPresent.getLayout();
		// In view mode the image follows the checkbox state at the time of this call, so a later
		// presence change shows only after setEdition runs again.
		if (this._edition) {
			cardLayout.show(this._pPresent,"editionTrue");
		}
		else {
			if (this._bPresent.isSelected()) {
				cardLayout.show(this._pPresent,"editionFalsePresent");
			}
			else {
				cardLayout.show(this._pPresent,"editionFalseAbsent");
			}
		}
	}
	
	public void setJList(JList liste) {
		this._jListe = liste;
	}

	
	public void actionPerformed(ActionEvent e) {
		
		// On rÈcupËre l'objet pointeur
		Object objet = e.getSource();

		// Edition
		if (objet == this._bEditer) {
			((TbiAdmin) this._app).editerEleve(this._eleve);
		}

		// Suppression
		if (objet == this._bSupprimer) {
			((TbiAdmin) this._app).supprimerEleve(this._eleve);
		}		
	}
	
	public void itemStateChanged(ItemEvent e) {
		// On rÈcupËre l'objet pointeur
		if (e.getItemSelectable() == this._bPresent) {
			// A DESELECTED or SELECTED event writes the new presence to the pupil whatever the
			// mode, and the checkbox is set to match.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				this._eleve.setPresent(false);
				this._bPresent.setSelected(false);
			}
			if (e.getStateChange() == ItemEvent.SELECTED) {
				this._eleve.setPresent(true);
				this._bPresent.setSelected(true);
			}
			
			// Si on est en Ètat d'Ètition
			if (this._edition) {
				// On notifie que la classe est modifiee car la presence a ete modifiee
				((TbiAdmin) this._app).modification(this._eleve.getClasse(), true);
			}
		}		
	}


	
	

}
