/*
 * Dimensions d'un fichier image, lues sans décoder l'image ; IOException si ce n'est pas une
 * image lisible.
 */
package net.lornelia.TbiGeneral;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class SimpleImageInfo {
	private int _width;
	private int _height;

	public SimpleImageInfo(File fichier) throws IOException {
		ImageInputStream iis = ImageIO.createImageInputStream(fichier);
		// createImageInputStream gives null when no stream can be made for the file.
		if (iis == null) throw new IOException("Fichier illisible : " + fichier);
		try {
			Iterator<ImageReader> lecteurs = ImageIO.getImageReaders(iis);
			// Only the first reader that claims the format is used. An empty iterator means no
			// installed plug-in recognises the bytes.
			if (!lecteurs.hasNext()) throw new IOException("Format d'image inconnu : " + fichier);
			ImageReader lecteur = lecteurs.next();
			lecteur.setInput(iis);
			// Index 0 is the first image in the file.
			this._width = lecteur.getWidth(0);
			this._height = lecteur.getHeight(0);
			lecteur.dispose();
		} finally {
			// The stream is closed in every case, including when the reader throws before dispose.
			iis.close();
		}
	}

	public int getWidth() {
		return this._width;
	}

	public int getHeight() {
		return this._height;
	}
}
