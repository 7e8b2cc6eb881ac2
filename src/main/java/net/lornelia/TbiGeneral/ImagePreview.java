/*
 * Accessoire d'un JFileChooser : l'aperçu du fichier image sélectionné.
 */
package net.lornelia.TbiGeneral;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

/**
 * Shows the image a JFileChooser selects, sized like a student photo: each change of the selected
 * file is read with ImageIO and drawn, while no file, a directory, an unreadable image or any read
 * exception clears the preview.
 */
public class ImagePreview extends Apercu implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	public ImagePreview(JFileChooser fc) {
		setPreferredSize(TbiApp.getDimensionPhoto());
		fc.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
	}

	public void propertyChange(PropertyChangeEvent e) {
		File f = (File) e.getNewValue();
		try {
			setImage((f == null || !f.isFile()) ? null : ImageIO.read(f));
		} catch (Exception ex) {
			setImage(null);
		}
	}
}
