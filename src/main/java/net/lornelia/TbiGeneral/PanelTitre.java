/*
 * L'écran de titre : nom et version de l'application, puis les textes de licence, que
 * l'application peut compléter. Un clic n'importe où le transmet à actionPerformed.
 */
package net.lornelia.TbiGeneral;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Panneau implements ActionListener but defines no actionPerformed, so each concrete subclass
 * provides the one that receives the "titre" click.
 */
public abstract class PanelTitre extends Panneau {
	private static final long serialVersionUID = 1L;
	/** Les textes de licence */
	protected JTextArea _licences;

	public PanelTitre(TbiApp app, ApplicationInfo infos) {
		super(app);
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(40, 60, 40, 60));
		JLabel titre = new JLabel(infos.getNom() + " " + infos.getVersion(), SwingConstants.CENTER);
		titre.setFont(new Font("SansSerif", Font.BOLD, 60));
		add(titre, BorderLayout.CENTER);
		this._licences = new JTextArea(infos.getNom() + " fait partie de la suite pour Tableau Blanc Interactif.");
		this._licences.setEditable(false);
		this._licences.setLineWrap(true);
		this._licences.setWrapStyleWord(true);
		// Without opacity the text area shows the background Panneau set from app._cFond.
		this._licences.setOpaque(false);
		this._licences.setFont(new Font("SansSerif", Font.PLAIN, 14));
		add(this._licences, BorderLayout.SOUTH);
		MouseAdapter clic = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The event carries this panel as its source and "titre" as its command.
				actionPerformed(new ActionEvent(PanelTitre.this, ActionEvent.ACTION_PERFORMED, "titre"));
			}
		};
		addMouseListener(clic);
		// A JTextArea handles mouse events itself, so clicks on it would not reach the panel's
		// listener. The title JLabel has no listener, so clicks on it fall through to the panel.
		this._licences.addMouseListener(clic);
	}
}
