/*
 * Un item de liste (JListJButton) : un intitulé précédé d'une case qui montre s'il est coché
 * (setSelected, isSelected), sur le fond de la liste ou, quand la liste le sélectionne
 * (selectionne), sur son fond de sélection. Un clic hors des boutons de l'item le coche ou le
 * décoche (JListMouseListener).
 */
package net.lornelia.TbiGeneral;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ItemObjet extends JPanel {
	private static final long serialVersionUID = 1L;
	/** L'intitulé */
	protected JLabel _lIntitule;
	/** Vrai quand la liste sélectionne l'item */
	protected boolean _estSelectionne = false;
	/** L'état coché, dessiné devant l'intitulé */
	private JCheckBox _coche = new JCheckBox();
	/** Facteur de taille de la police */
	private float _taille;
	/** La liste qui affiche l'item */
	private JList _jListe = null;

	/**
	 * @param taille Facteur de taille de la police (1 pour 20 points)
	 */
	public ItemObjet(float taille) {
		super(new FlowLayout(FlowLayout.LEFT));
		this._taille = taille;
		this._lIntitule = new JLabel("", new Icon() {
			public void paintIcon(Component c, Graphics g, int x, int y) {
				UIManager.getIcon("CheckBox.icon").paintIcon(ItemObjet.this._coche, g, x, y);
			}

			public int getIconWidth() {
				return UIManager.getIcon("CheckBox.icon").getIconWidth();
			}

			public int getIconHeight() {
				return UIManager.getIcon("CheckBox.icon").getIconHeight();
			}
		}, JLabel.LEFT);
		this._lIntitule.setFont(new Font("SansSerif", Font.BOLD, (int) (20 * taille)));
		add(this._lIntitule);
	}

	public void setSelected(boolean coche) {
		this._coche.setSelected(coche);
		repaint();
	}

	public boolean isSelected() {
		return this._coche.isSelected();
	}

	/**
	 * Coche l'item quand son application a des évaluations
	 */
	public void setPresentDansEvaluation(boolean present) {
		setSelected(present);
	}

	/**
	 * @param estSelectionne Vrai quand la liste sélectionne l'item
	 */
	public void selectionne(boolean estSelectionne) {
		this._estSelectionne = estSelectionne;
	}

	public void setJList(JList liste) {
		this._jListe = liste;
	}

	/**
	 * Adapte la police à la hauteur des lignes de la liste (sans effet si elle n'est pas fixée)
	 */
	public void setHauteur(int hauteur) {
		if (hauteur > 0) this._lIntitule.setFont(this._lIntitule.getFont().deriveFont(hauteur * 0.75f * this._taille));
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (this._jListe != null) {
			g.setColor(this._estSelectionne ? this._jListe.getSelectionBackground() : this._jListe.getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
