/*
 * Le document PDF en cours que TbiAdmin passe d'un plug-in d'évaluation à l'autre ; la taille des
 * pages, l'écrivain, le contenu direct, les deux polices et la position ne sont pas gardés.
 */
package net.lornelia.TbiGeneral;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

public class ObjetPDF {
	private Document _document;

	public ObjetPDF(Document document, int hauteur, int largeur, PdfWriter writer, PdfContentByte contenu,
			Font police, Font policeTitre, int x, int y) {
		this._document = document;
	}

	public Document getDocument() {
		return this._document;
	}
}
