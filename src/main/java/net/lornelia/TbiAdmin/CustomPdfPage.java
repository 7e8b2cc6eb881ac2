/*
 * An iText page event handler that decorates every page of a generated PDF. When the document
 * opens, it creates a Helvetica CP1252 font that both page hooks reuse. Each page start draws the
 * title centred above the top margin. Each page end writes a small vertical footer in the right
 * margin with the program name, version and generation timestamp. Font errors are reported through
 * TbiAdmin.message instead of being thrown.
 */
package net.lornelia.TbiAdmin;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;
import java.util.Calendar;

import net.lornelia.TbiGeneral.ApplicationInfo;

/**
 * Gestionnaire d'impression des PDF
 *
 */
public class CustomPdfPage extends PdfPageEventHelper {
	/** L'application */
	private TbiAdmin _app = null;
	/** Police de caractères */
	private BaseFont _helv = null;
	/** Le titre du document */
	private String _titre = "";
	
	public CustomPdfPage(TbiAdmin app, String titre) {
		this._app = app;
		this._titre = titre;
	}

	@Override
	public void onOpenDocument(PdfWriter writer, Document document) {
		try {
			_helv = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		} catch (DocumentException e) {
			this._app.message(e, TbiAdmin.MESSAGE_ERREUR);
		} catch (IOException e) {
			this._app.message(e, TbiAdmin.MESSAGE_ERREUR);
		}
	}
	
	@Override
	public void onStartPage(PdfWriter writer, Document document) {
		PdfContentByte cb;
		
		cb = writer.getDirectContent();
		cb.saveState();
		
		// x is the horizontal middle of the text area and y sits 10 points above the top margin;
		// for example, left 36 and right 559 give x 297.5.
		float x = (document.left() + document.right()) / 2;
		float y = document.top() + 10;

		cb.beginText();
		cb.setFontAndSize(this._helv, 14);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, this._titre, x, y, 0);
		cb.endText();
		
		cb.restoreState();
	}

	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		PdfContentByte cb;
		
		cb = writer.getDirectContent();
		cb.saveState();

		ApplicationInfo infos = TbiAdmin.getApplicationInfo();
		
		// The timestamp is built by hand as dd/MM/yyyy HH:mm:ss, with a leading zero for any field
		// below 10. MONTH is zero-based, so it is tested against 9 and printed plus one: a value
		// of 2 yields 03.
		String message = infos.getNom() + " " + infos.getVersion() + " http://www.site-auteur.example/     généré le ";
		Calendar cal = Calendar.getInstance();
		message += (cal.get(Calendar.DATE) < 10 ? "0" : "") + cal.get(Calendar.DATE) + "/";
		message += (cal.get(Calendar.MONTH) < 9 ? "0" : "") + (cal.get(Calendar.MONTH) + 1) + "/";
		message += cal.get(Calendar.YEAR) + " ";
		message += (cal.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + cal.get(Calendar.HOUR_OF_DAY) + ":";
		message += (cal.get(Calendar.MINUTE) < 10 ? "0" : "") + cal.get(Calendar.MINUTE) + ":";
		message += (cal.get(Calendar.SECOND) < 10 ? "0" : "") + cal.get(Calendar.SECOND);
		

		// The text starts 15 points right of the right margin and 15 below the bottom margin, and
		// the 90 degree rotation makes it run upward along the page edge.
		float x = document.right() + 15;
		float y = document.bottom() - 15;

		cb.beginText();
		cb.setFontAndSize(this._helv, 6);
		cb.showTextAligned(PdfContentByte.ALIGN_LEFT, message, x, y, 90);
		cb.endText();

		cb.restoreState();
	}
}
