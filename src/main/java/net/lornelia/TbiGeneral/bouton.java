/*
 * Bouton dessiné d'après une image ressource ; setRatio le met à l'échelle.
 */
package net.lornelia.TbiGeneral;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class bouton extends JButton {
	private static final long serialVersionUID = 1L;
	private BufferedImage _image;

	/**
	 * @param url L'image du bouton
	 * @throws IOException si l'image ne peut être lue
	 */
	public bouton(URL url) throws IOException {
		this._image = ImageIO.read(url);
		if (this._image == null) throw new IOException("Image illisible : " + url);
		setIcon(new ImageIcon(this._image));
		setFocusPainted(false);
	}

	/**
	 * Met l'image à l'échelle
	 * @param ratio 1 pour la taille d'origine
	 */
	public void setRatio(float ratio) {
		int largeur = Math.max(1, (int) (this._image.getWidth() * ratio));
		int hauteur = Math.max(1, (int) (this._image.getHeight() * ratio));
		setIcon(new ImageIcon(this._image.getScaledInstance(largeur, hauteur, Image.SCALE_SMOOTH)));
	}
}
