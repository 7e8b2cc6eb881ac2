/*
 * Aperçu d'une image (la photo d'un élève), mise à l'échelle du composant ; null le vide.
 */
package net.lornelia.TbiGeneral;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class Apercu extends JComponent {
	private static final long serialVersionUID = 1L;
	private BufferedImage _image = null;

	public void setImage(BufferedImage image) {
		this._image = image;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		if (this._image != null) g.drawImage(this._image, 0, 0, getWidth(), getHeight(), null);
	}
}
