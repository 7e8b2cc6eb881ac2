/*
 * Un écran de l'application, affiché par TbiApp.setPanneau sous son nom : init() le remplit
 * à chaque affichage, agenceLesComposants() adapte ensuite les tailles à celle du panneau.
 */
package net.lornelia.TbiGeneral;

import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public abstract class Panneau extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	/** L'application */
	protected TbiApp _app;
	/** La police des libellés */
	protected Font _police = new Font("SansSerif", Font.BOLD, 24);
	/** La hauteur de cette police */
	protected int _hauteurPolice = 24;
	/** Le bouton de retour à l'écran précédent */
	protected bouton _bPrecedent;

	public Panneau(TbiApp app) {
		this._app = app;
		setBackground(app._cFond);
	}

	/**
	 * Remplit le panneau avant son affichage
	 */
	public void init() {
	}

	/**
	 * Adapte les composants à la taille du panneau
	 */
	public void agenceLesComposants() {
	}
}
