/*
 * Title screen of the admin application. It builds the inherited title panel from the application
 * info and appends licence notices for two libraries to the inherited licence text. Any action
 * stops the application timer and opens the SelectConfGest screen.
 */
package net.lornelia.TbiAdmin;

import java.awt.event.ActionEvent;

import net.lornelia.TbiGeneral.PanelTitre;

public class PanelTitreAdmin extends PanelTitre {
	private static final long serialVersionUID = 1L;

	public PanelTitreAdmin(TbiAdmin taMere) {
		super(taMere, TbiAdmin.getApplicationInfo());
		_licences.setText(_licences.getText() +
				"\n\n" + TbiAdmin.getApplicationInfo().getNom()+" utilise la bibliothèque iText 5.1.3 " + 
				"(http://www.itextpdf.com/) développée par Bruno LOWAGIE sous licence \"Affero\" (http://itextpdf.com/terms-of-use/agpl.php).");
		// Each notice is appended to the current text, so both follow the parent's licence text,
		// separated by blank lines.
		_licences.setText(_licences.getText() +
				"\n\n" + TbiAdmin.getApplicationInfo().getNom()+" utilise la bibliothèque JFreeChart 1.0.14 " + 
				"(http://www.jfree.org/jfreechart/) développée par David GILBERT sous licence \"GNU Lesser General Public Licence\" " +
				"(http://www.gnu.org/licenses/lgpl.html).");
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		_app.stopTimer();
		_app.setPanneau("SelectConfGest");
	}
}
