/*
 * Drives one TbiAdmin window through its panels the way a user would. It reads private fields by
 * reflection, presses buttons on the event thread, and answers modal dialogs from daemon threads
 * that are started before the click that opens them. It then checks the files the program wrote:
 * class zips, PDFs and TbiSuite.conf. All tests share the static app, the working directory and
 * its classes folder. Each test therefore uses its own class id, so whatever order the tests run
 * in, their zip files do not collide.
 */
package net.lornelia.TbiAdmin;

import static org.junit.Assert.*;

import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import net.lornelia.TbiGeneral.Classe;
import net.lornelia.TbiGeneral.Eleve;

/** Drives the program through its panels, in target/essai, as a user would. */
public class TbiAdminTest {
	/**
	 * One frame serves every test; nothing resets it between tests, so each test starts by moving
	 * to the panel it needs.
	 */
	static TbiAdmin app;

	/**
	 * The classes folder and the general configuration file are removed before the frame is built,
	 * so the app starts with no saved class and no conf file.
	 */
	@BeforeClass
	public static void demarre() throws Exception {
		supprime(new File("classes"));
		new File("TbiSuite.conf").delete();
		app = new TbiAdmin("TbiAdmin.log");
	}

	/**
	 * Only dispose is called here, not a closing event, because a closing event goes through
	 * quitter and its System.exit.
	 */
	@AfterClass
	public static void arrete() {
		app.dispose();
	}

	/**
	 * Depth-first delete. listFiles returns null for a plain file or a missing path, so those go
	 * straight to delete, and a failed delete is ignored.
	 */
	static void supprime(File f) {
		File[] enfants = f.listFiles();
		if (enfants != null) for (File e : enfants) supprime(e);
		f.delete();
	}

	/**
	 * Looks for the field on the runtime class, then on each superclass. For example, "_lMessage"
	 * is not found on TbiAdmin but is found on TbiApp. A name found nowhere ends in a
	 * NullPointerException once the search passes Object. The result is cast to whatever the
	 * caller expects.
	 */
	@SuppressWarnings("unchecked")
	static <T> T champ(Object o, String nom) throws Exception {
		Class<?> c = o.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(nom);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
	}

	/**
	 * invokeAndWait blocks until the runnable has run on the event thread. An empty runnable
	 * therefore also waits for every event queued before it.
	 */
	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Called off the event thread, setPanneau posts itself with invokeLater. The sleep and the
	 * empty runnable let the switch, init and agenceLesComposants finish before the test reads the
	 * panel.
	 */
	static void panneau(String nom) throws Exception {
		app.setPanneau(nom);
		Thread.sleep(200);
		edt(new Runnable() { public void run() {} });
	}

	/**
	 * doClick runs the button's listeners on the event thread, and invokeAndWait returns only
	 * after they finish. If a listener opens a modal dialog, this call stays blocked until a
	 * repondra thread closes it.
	 */
	static void clic(Object panneau, String bouton) throws Exception {
		final AbstractButton b = champ(panneau, bouton);
		edt(new Runnable() { public void run() { b.doClick(0); } });
	}

	static void texte(Object panneau, String nom, String valeur) throws Exception {
		Object o = champ(panneau, nom);
		if (o instanceof JTextComponent) ((JTextComponent) o).setText(valeur);
		else ((java.awt.TextComponent) o).setText(valeur);
	}

	/** Answers the next dialog: a JOptionPane with the value, a FileDialog with the file (null cancels). */
	static void repondra(final Object valeur) {
		repondra(valeur, false);
	}

	/**
	 * Polls the open windows every 100 ms, at most 200 times (about 20 s). The thread is a daemon,
	 * so an unanswered search never keeps the JVM alive.
	 */
	static void repondra(final Object valeur, final boolean fichier) {
		Thread t = new Thread() {
			public void run() {
				for (int i = 0; i < 200; i++) {
					for (Window w : Window.getWindows()) {
						if (!w.isShowing()) continue;
						// Only a thread started with fichier true touches a FileDialog, and only
						// one started with false touches a JDialog. Two threads queued together
						// therefore each answer their own dialog.
						if (fichier && w instanceof FileDialog) {
							FileDialog fd = (FileDialog) w;
							if (valeur != null) {
								// For "application.pdf" this sets the directory to the absolute
								// working directory plus a trailing separator, and the file to
								// "application.pdf". With null nothing is set, so hiding the
								// dialog leaves no file chosen, which counts as cancel.
								fd.setDirectory(new File((String) valeur).getAbsoluteFile().getParent() + File.separator);
								fd.setFile(new File((String) valeur).getName());
							}
							fd.setVisible(false);
							return;
						}
						if (!fichier && w instanceof JDialog) {
							final JOptionPane p = trouve((JDialog) w, JOptionPane.class);
							if (p != null) {
								try {
									edt(new Runnable() {
										public void run() {
											// A String is treated as the text of an input dialog
											// and confirmed with OK_OPTION. Any other value, such
											// as YES_OPTION, becomes the chosen option itself.
											if (valeur instanceof String) p.setInputValue(valeur);
											p.setValue(valeur instanceof String ? JOptionPane.OK_OPTION : valeur);
										}
									});
								} catch (Exception e) {}
								// the pane resets its value when shown: answer again until it closes
								try { Thread.sleep(300); } catch (InterruptedException e) {}
								// Returns only once the dialog has closed; otherwise the outer
								// loop finds it again and repeats the answer.
								if (!w.isShowing()) return;
							}
						}
					}
					try { Thread.sleep(100); } catch (InterruptedException e) {}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Searches depth-first in component order and returns the first component of that type, or
	 * null if there is none.
	 */
	static <T> T trouve(java.awt.Container c, Class<T> type) {
		for (java.awt.Component e : c.getComponents()) {
			if (type.isInstance(e)) return type.cast(e);
			if (e instanceof java.awt.Container) {
				T p = trouve((java.awt.Container) e, type);
				if (p != null) return p;
			}
		}
		return null;
	}

	static String message() throws Exception {
		// message() posts its text with invokeLater, so this short wait gives the label time to
		// change before it is read.
		Thread.sleep(100);
		return ((javax.swing.JLabel) champ(app, "_lMessage")).getText();
	}

	/** Fills the pupil form and validates it; returns the warning shown, or "" when saved. */
	static String eleve(String id, String nom, String nomUsuel, String date, String photo) throws Exception {
		PanelEleve pe = app.getPanelEleve();
		texte(pe, "_id", id);
		texte(pe, "_nom", nom);
		texte(pe, "_prenom", "P" + nom);
		texte(pe, "_nomUsuel", nomUsuel);
		texte(pe, "_dateNaissance", date);
		texte(pe, "_photo", photo);
		// Marking the photo as changed makes validation take the _photo path into account, as if
		// it had been chosen in the dialog.
		champ(pe, "_photoChangee");
		Field f = PanelEleve.class.getDeclaredField("_photoChangee");
		f.setAccessible(true);
		f.setBoolean(pe, true);
		((javax.swing.JLabel) champ(app, "_lMessage")).setText("");
		int avant = app.getClasse().size();
		clic(pe, "_bValider");
		// Success is judged by the class growing. When it does not grow, as when an existing pupil
		// is edited, the label text is returned instead, which stays "" if no warning was shown.
		return app.getClasse().size() > avant ? "" : message();
	}

	static Classe creeClasse(String nom, String id) throws Exception {
		panneau("SelectClasse");
		clic(champ(app, "_pSelectClasse"), "_bCreerClasse");
		PanelClasse pc = app.getPanelClasse();
		texte(pc, "_nom", nom);
		texte(pc, "_id", id);
		texte(pc, "_nomFichier", id.toLowerCase());
		// Returns the current class, the one the create button left in the app.
		return app.getClasse();
	}

	static void ajoute(String id, String nom, String date) throws Exception {
		clic(app.getPanelClasse(), "_bAjouterEleve");
		assertEquals("", eleve(id, nom, "u" + nom, date, ""));
	}

	/** The class panel keeps only the name across the pupil form: id and file are typed last. */
	static void enregistre(String id) throws Exception {
		// The file name is the lower-cased id, so "CM2A" is saved as classes/cm2a-classe.zip.
		texte(app.getPanelClasse(), "_id", id);
		texte(app.getPanelClasse(), "_nomFichier", id.toLowerCase());
		clic(app.getPanelClasse(), "_bEnregistrer");
	}

	@Test
	public void classeEtElevesEnregistresPuisRelus() throws Exception {
		Classe classe = creeClasse("CM2 A", "CM2A");
		File photo = new File("photo.png");
		// The 140 by 180 size matches TbiApp.getDimensionPhoto, so this photo is accepted.
		ImageIO.write(new java.awt.image.BufferedImage(140, 180, 1), "png", photo);
		clic(app.getPanelClasse(), "_bAjouterEleve");
		assertTrue(eleve("", "Durand", "Léa", "01/02/2015", "").contains("identifiant"));
		assertTrue(eleve("E1", "Durand", "Léa", "1 février", "").contains("date"));
		assertEquals("", eleve("E1", "Durand", "Léa", "01/02/2015", photo.getPath()));
		clic(app.getPanelClasse(), "_bAjouterEleve");
		assertTrue(eleve("E1", "Martin", "Tom", "03/04/2014", "").contains("déjà"));
		// The id E2 is free, but the usual name Léa is already taken by E1, so this pupil is
		// refused too.
		assertTrue(eleve("E2", "Martin", "Léa", "03/04/2014", "").contains("déjà"));
		assertEquals("", eleve("E2", "Martin", "Tom", "03/04/2014", ""));
		clic(app.getPanelClasse(), "_bAjouterEleve");
		assertEquals("", eleve("E3", "Petit", "Zoé", "05/06/2015", ""));
		// edit, delete, absent
		Eleve tom = classe.getLesEleves().get(1);
		app.editerEleve(tom);
		Thread.sleep(300);
		assertEquals("", eleve("E2", "Martin", "Thomas", "03/04/2014", ""));
		repondra(JOptionPane.YES_OPTION);
		edt(new Runnable() { public void run() { app.supprimerEleve(app.getClasse().getLesEleves().get(2)); } });
		// Presence is changed directly on the pupil, without the form, and must still come back
		// false after reloading.
		tom.setPresent(false);
		panneau("PanelClasse");
		enregistre("CM2A");
		File zip = new File("classes/cm2a-classe.zip");
		assertTrue(zip.isFile());

		Classe relue = new Classe(app);
		relue.charger(zip.getPath());
		assertEquals("CM2 A", relue.getNom());
		assertEquals(2, relue.size());
		Eleve lea = relue.getLesEleves().get(0), thomas = relue.getLesEleves().get(1);
		assertEquals("01/02/2015", lea.getDateNaissanceFormate());
		assertTrue(lea.getInterneCheminImage().startsWith("file:photos/E1"));
		assertEquals("Thomas", thomas.getNomUsuel());
		assertFalse(thomas.estPresent());
		assertTrue(lea.estPresent());
	}

	@Test
	public void photoDUneAutreTailleRefusee() throws Exception {
		creeClasse("CE1", "CE1");
		clic(app.getPanelClasse(), "_bAjouterEleve");
		File grande = new File("grande.png");
		// A 300 by 300 image does not fit the required 140 by 180 photo size.
		ImageIO.write(new java.awt.image.BufferedImage(300, 300, 1), "png", grande);
		final JFileChooser[] choix = new JFileChooser[1];
		// The photo button opens a JFileChooser inside a JDialog, not a FileDialog, so a dedicated
		// thread finds the chooser and approves grande.png.
		Thread t = new Thread() {
			public void run() {
				for (int i = 0; i < 100 && choix[0] == null; i++) {
					for (Window w : Window.getWindows())
						if (w.isShowing() && w instanceof JDialog) choix[0] = trouve((JDialog) w, JFileChooser.class);
					try { Thread.sleep(100); } catch (InterruptedException e) {}
				}
				final JFileChooser fc = choix[0];
				try {
					edt(new Runnable() { public void run() { fc.setSelectedFile(new File("grande.png").getAbsoluteFile()); fc.approveSelection(); } });
				} catch (Exception e) {}
			}
		};
		t.setDaemon(true);
		t.start();
		clic(app.getPanelEleve(), "_bChoisirPhoto");
		assertTrue(message().contains("140"));
		assertEquals("", ((JTextComponent) champ(app.getPanelEleve(), "_photo")).getText());
	}

	static void attend(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		// Checks every 100 ms for up to 120 tries (about 12 s). The final assert turns a timeout
		// into a test failure.
		for (int i = 0; i < 120 && !condition.call(); i++) Thread.sleep(100);
		assertTrue(condition.call());
	}

	static List<String> noms(JList liste) {
		List<String> noms = new ArrayList<String>();
		for (int i = 0; i < liste.getModel().getSize(); i++) noms.add(((Eleve) liste.getModel().getElementAt(i)).getNom());
		return noms;
	}

	@Test
	public void evaluationsTriPuisRapportPdf() throws Exception {
		creeClasse("CP", "CP1");
		ajoute("B1", "Bernard", "01/01/2015");
		ajoute("A1", "Albert", "01/01/2014");
		enregistre("CP1");
		File dossier = new File("classes/evaluations/Exemple");
		dossier.mkdirs();
		// The evaluation belongs to class CP1. B1 fails once and then succeeds, while A1 succeeds
		// at the first try. The folder name Exemple is later expected in the report.
		FileWriter fw = new FileWriter(new File(dossier, "cp-eval.xml"));
		fw.write("<evaluation classe='CP1' niveau='2' debut='2026-03-05T09:00' fin='2026-03-05T09:20'>"
				+ "<epreuve eleve='B1'><exercice rang='1'><enregistrement succes='non' duree='4000'/>"
				+ "<enregistrement succes='oui' duree='2000'/></exercice></epreuve>"
				+ "<epreuve eleve='A1'><exercice rang='1'><enregistrement succes='oui' duree='3000'/></exercice></epreuve></evaluation>");
		fw.close();

		panneau("SelectEleves");
		final PanelSelectEleves pse = champ(app, "_pSelectEleves");
		final JList classes = champ(pse, "_listeClasses");
		final JList eleves = champ(pse, "_listeEleves");
		Runnable choisitCP1 = new Runnable() { public void run() {
			for (int i = 0; i < classes.getModel().getSize(); i++)
				if (((Classe) classes.getModel().getElementAt(i)).getId().equals("CP1")) classes.setSelectedIndex(i);
		} };
		edt(choisitCP1);
		// Selecting the class selects both of its pupils.
		assertEquals(2, eleves.getSelectedIndices().length);
		clic(pse, "_rbNomAZ");
		assertEquals(java.util.Arrays.asList("Albert", "Bernard"), noms(eleves));
		clic(pse, "_rbDateNaissance09");
		clic(pse, "_rbNomZA");
		assertEquals(java.util.Arrays.asList("Bernard", "Albert"), noms(eleves));
		clic(pse, "_bReinitialiser");
		// Reset returns to the class order, which is the order of addition: Bernard, then Albert.
		assertEquals(java.util.Arrays.asList("Bernard", "Albert"), noms(eleves));
		// the class deselected, its pupils stay listed and a sort button must not fail
		edt(new Runnable() { public void run() { classes.clearSelection(); } });
		clic(pse, "_rbPrenomAZ");
		edt(choisitCP1);
		edt(new Runnable() { public void run() { eleves.clearSelection(); } });
		// With no pupil selected the next button is hidden, and selecting both pupils shows it
		// again.
		assertFalse(((AbstractButton) champ(pse, "_bSuivant")).isVisible());
		edt(new Runnable() { public void run() { eleves.setSelectionInterval(0, 1); } });
		assertTrue(((AbstractButton) champ(pse, "_bSuivant")).isVisible());

		clic(pse, "_bSuivant");
		final PanelSelectApplications psa = champ(app, "_pSelectApplications");
		final JList applications = champ(psa, "_listeApplications");
		// The applications list fills in the background, so the test waits for one entry and an
		// enabled list.
		attend(new java.util.concurrent.Callable<Boolean>() { public Boolean call() throws Exception {
			return applications.getModel().getSize() == 1 && applications.isEnabled(); } });
		assertTrue(message().contains("1 trouvée"));
		final ItemApplication item = (ItemApplication) applications.getModel().getElementAt(0);
		edt(new Runnable() { public void run() { applications.setSelectedIndex(0); } });
		PluginEvaluations plugin = item.getApplication().getInstance();
		assertEquals(1, ((JList) champ(plugin, "_listeNiveaux")).getModel().getSize());
		assertEquals(1, plugin.getLesItemsEvaluationsSelectionnes(false).size());
		AbstractButton generer = champ(psa, "_bGenerer");
		edt(new Runnable() { public void run() { item.setSelected(false); } });
		// The generate button follows the item's check state.
		assertFalse(generer.isVisible());
		edt(new Runnable() { public void run() { item.setSelected(true); } });
		assertTrue(generer.isVisible());

		File annule = new File("annule.pdf");
		// The first thread types the title "Bilan" and the second cancels the file dialog, so no
		// PDF is written.
		repondra("Bilan");
		repondra(null, true);
		clic(psa, "_bGenerer");
		assertFalse(annule.exists());

		File parApplication = new File("application.pdf");
		repondra("Bilan");
		repondra(parApplication.getPath(), true);
		clic(psa, "_bGenerer");
		String texte = PdfTextExtractor.getTextFromPage(new PdfReader(parApplication.getPath()), 1);
		// Generated per application, the first page names the folder Exemple and both pupils.
		assertTrue(texte.contains("Exemple") && texte.contains("Bernard") && texte.contains("Albert"));

		File parEleve = new File("eleves.pdf");
		clic(psa, "_rbTypeGenerationParEleve");
		repondra("Bilan");
		repondra(parEleve.getPath(), true);
		clic(psa, "_bGenerer");
		PdfReader pdf = new PdfReader(parEleve.getPath());
		// Generated per pupil, there is one page for each of the two selected pupils, and page 1
		// holds Bernard only.
		assertEquals(2, pdf.getNumberOfPages());
		assertTrue(PdfTextExtractor.getTextFromPage(pdf, 1).contains("Eleve : Bernard"));
		assertFalse(PdfTextExtractor.getTextFromPage(pdf, 1).contains("Albert"));
	}

	@Test
	public void classeRenommeePuisSupprimee() throws Exception {
		creeClasse("CE2", "CE2");
		enregistre("CE2");
		File ancien = new File("classes/ce2-classe.zip"), nouveau = new File("classes/ce2b-classe.zip");
		assertTrue(ancien.isFile());
		texte(app.getPanelClasse(), "_nom", "CE2 B");
		texte(app.getPanelClasse(), "_nomFichier", "ce2b");
		clic(app.getPanelClasse(), "_bEnregistrer");
		// Saving under a new file name removes the old zip.
		assertFalse(ancien.exists());
		app.setClasse(null);
		app.chargeLesClasses(app.getPanelClasse());
		Classe relue = null;
		// Reading the folder again finds the class by its unchanged id CE2, now with its new name.
		for (int i = 0; i < app.getLesClasses().size(); i++)
			if (((Classe) app.getLesClasses().get(i)).getId().equals("CE2")) relue = (Classe) app.getLesClasses().get(i);
		assertEquals("CE2 B", relue.getNom());
		final Classe c = relue;
		repondra(JOptionPane.YES_OPTION);
		// After the YES answer, deletion removes both the zip and the list entry.
		edt(new Runnable() { public void run() { app.supprimerClasse(c); } });
		assertFalse(nouveau.exists());
		assertFalse(app.getLesClasses().contains(c));
	}

	@Test
	public void configurationEnregistreeSeulementValide() throws Exception {
		panneau("ConfTbi");
		Object pc = champ(app, "_pConfTbi");
		File conf = new File("TbiSuite.conf");
		conf.delete();
		texte(pc, "_tfTbiX", "abc");
		clic(pc, "_bEnregistrer");
		// An X coordinate that is not a number shows an error and writes no file.
		assertTrue(message().contains("Erreur"));
		assertFalse(conf.exists());
		texte(pc, "_tfTbiX", "12");
		clic(pc, "_bEnregistrer");
		Properties p = new Properties();
		p.load(new java.io.FileReader(conf));
		// The keys match _V_CoordXTBI and _V_CheminDesClasses in TbiApp, and the classes path is
		// "classes" in this test.
		assertEquals("12", p.getProperty("coordx-ecran-tbi"));
		assertEquals("classes", p.getProperty("chemindesclasses"));
	}

	@Test
	public void sauvegardePuisRestauration() throws Exception {
		creeClasse("CE1 S", "CE1S");
		enregistre("CE1S");
		File dossier = new File("classes/evaluations/Exemple");
		dossier.mkdirs();
		Files.write(new File(dossier, "s-eval.xml").toPath(), "<evaluation/>".getBytes());
		final File copie = new File("copie");
		supprime(copie);
		// Two confirmations are queued for the backup, one before the call and one after. The
		// copies are awaited because they do not appear at once.
		repondra(JOptionPane.YES_OPTION);
		edt(new Runnable() { public void run() { app.sauvegarde(copie); } });
		repondra(JOptionPane.YES_OPTION);
		final File zip = new File("copie/ce1s-classe.zip");
		attend(new java.util.concurrent.Callable<Boolean>() { public Boolean call() { return zip.isFile(); } });
		attend(new java.util.concurrent.Callable<Boolean>() { public Boolean call() { return new File("copie/evaluations/Exemple/s-eval.xml").isFile(); } });
		// The originals are deleted so that only the restore can bring them back.
		new File("classes/ce1s-classe.zip").delete();
		new File(dossier, "s-eval.xml").delete();
		repondra(JOptionPane.YES_OPTION);
		edt(new Runnable() { public void run() { app.restauration(copie); } });
		attend(new java.util.concurrent.Callable<Boolean>() { public Boolean call() { return new File("classes/ce1s-classe.zip").isFile(); } });
		attend(new java.util.concurrent.Callable<Boolean>() { public Boolean call() { return new File("classes/evaluations/Exemple/s-eval.xml").isFile(); } });
	}

	@Test
	public void titrePuisMenuApresDixSecondes() throws Exception {
		final TbiAdmin autre = new TbiAdmin("TbiAdmin.log");
		edt(new Runnable() { public void run() {} });
		// A newly built frame shows the title screen first. The configuration menu must replace it
		// within attend's 12 s.
		assertTrue(((java.awt.Component) champ(autre, "_pTitre")).isShowing());
		attend(new java.util.concurrent.Callable<Boolean>() { public Boolean call() throws Exception {
			return ((java.awt.Component) champ(autre, "_pSelectConfGest")).isShowing(); } });
		autre.dispose();
	}

	@Test
	public void quitterDemandeSiUneClasseNEstPasEnregistree() throws Exception {
		creeClasse("CE1 Q", "CE1Q");
		ajoute("Q1", "Quentin", "01/01/2015");
		repondra(JOptionPane.NO_OPTION);
		// The closing event reaches the listener TbiApp installs, which calls quitter. With a
		// class that has not been saved, the NO answer must leave the shared frame displayable.
		edt(new Runnable() { public void run() { app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)); } });
		assertTrue(app.isDisplayable());
	}
}
