/*
 * STAND-IN. Plug-in d'évaluation de remplacement : les applications de la suite qui fournissent
 * les vrais plug-ins ne sont pas disponibles. Il lit les évaluations de la classe et des élèves
 * sélectionnés dans <dossier des classes>/evaluations/<dossier du plug-in>/*-eval.xml, remplit la
 * liste des niveaux de difficulté et celle des évaluations, et écrit dans le PDF, pour chaque
 * évaluation choisie, le tableau des réponses et le graphique des temps de réponse.
 */
package bouchon;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.lornelia.TbiAdmin.Application;
import net.lornelia.TbiAdmin.ItemEvaluation;
import net.lornelia.TbiAdmin.ItemNiveauDifficulte;
import net.lornelia.TbiAdmin.NiveauDifficulte;
import net.lornelia.TbiAdmin.PluginEvaluations;
import net.lornelia.TbiAdmin.TbiAdmin;
import net.lornelia.TbiGeneral.Eleve;
import net.lornelia.TbiGeneral.Enregistrement;
import net.lornelia.TbiGeneral.Epreuve;
import net.lornelia.TbiGeneral.Evaluation;
import net.lornelia.TbiGeneral.Exercice;
import net.lornelia.TbiGeneral.ObjetPDF;
import net.lornelia.TbiGeneral.ParametreDeTri;
import net.lornelia.TbiGeneral.TbiApp;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Fills the level and evaluation lists from the evaluation files and writes the PDF section from
 * them. init lays out the two list columns and the chart-type panel, then calls
 * chargeLesEvaluations, which keeps only files of the selected class with at least one test by a
 * selected pupil, builds one checked level item per distinct level and sorts both lists (levels by
 * rank, evaluations by date); a file that fails to load is reported and skipped. At PDF time
 * getLesItemsEvaluationsSelectionnes keeps checked evaluations whose level is also checked, and
 * ecrit writes one heading and an optional answers table per evaluation while adding each pupil's
 * times to a single dataset shared by all evaluations, drawn as one bar chart at the end when
 * Temps is checked and the dataset has columns. The version string is fixed at 1.0.
 */
public class PluginEvaluationsBouchon extends PluginEvaluations {
	private static final long serialVersionUID = 1L;

	public PluginEvaluationsBouchon() {
		super();
		setLayout(new BorderLayout());
		_cbTemps.setText("Temps");
		_cbTemps.setSelected(true);
		_cbReponses.setText("Réponses");
		_cbReponses.setSelected(true);
	}

	public void init(TbiApp app, Application application) {
		super.init(app, application);
		add(colonne("Niveaux", _cbNiveaux, _scNiveaux), BorderLayout.WEST);
		add(colonne("Evaluations", _cbEvaluations, _scEvaluations), BorderLayout.CENTER);
		add(creePanneauTypesGraphiques(), BorderLayout.EAST);
		chargeLesEvaluations();
	}

	private JPanel colonne(String titre, java.awt.Component case_, java.awt.Component liste) {
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		Box haut = Box.createHorizontalBox();
		haut.add(new JLabel(titre + " "));
		haut.add(case_);
		p.add(haut, BorderLayout.NORTH);
		p.add(liste, BorderLayout.CENTER);
		return p;
	}

	/**
	 * Lit les évaluations de la classe sélectionnée passées par au moins un élève sélectionné ;
	 * niveaux et évaluations sont tous cochés.
	 */
	public void chargeLesEvaluations() {
		videLesEvaluations();
		if (_laClasseSelectionnee == null || _lesElevesSelectionnes == null) return;
		File[] fichiers = new File(((TbiAdmin) _app).getCheminDesEvaluations(), _application.getRepertoire().getName()).listFiles();
		TreeMap<Integer, ItemNiveauDifficulte> niveaux = new TreeMap<Integer, ItemNiveauDifficulte>();
		Vector<ItemEvaluation> evaluations = new Vector<ItemEvaluation>();
		for (int i = 0; fichiers != null && i < fichiers.length; i++) {
			if (!fichiers[i].getName().endsWith("-eval.xml")) continue;
			try {
				Evaluation evaluation = new Evaluation(fichiers[i], _laClasseSelectionnee);
				if (!evaluation.getIdClasse().equals(_laClasseSelectionnee.getId()) || lesEpreuves(evaluation, null).isEmpty()) continue;
				ItemEvaluation item = new ItemEvaluation(evaluation);
				item.setSelected(true);
				evaluations.add(item);
				if (!niveaux.containsKey(evaluation.getNiveau())) {
					int n = evaluation.getNiveau();
					ItemNiveauDifficulte niveau = new ItemNiveauDifficulte(new NiveauDifficulte("Niveau " + n, "" + n, n));
					niveau.setSelected(true);
					niveaux.put(n, niveau);
				}
			} catch (Exception e) {
				_app.message("Le fichier " + fichiers[i].getPath() + " ne peut être lu...", TbiApp.MESSAGE_ERREUR);
				_app.log(e);
			}
		}
		Vector<ItemNiveauDifficulte> lesNiveaux = new Vector<ItemNiveauDifficulte>(niveaux.values());
		Collections.sort(lesNiveaux, ItemNiveauDifficulte.getComparator(tri(NiveauDifficulte.RANG_ASC)));
		Collections.sort(evaluations, ItemEvaluation.getComparator(tri(Evaluation.DATE_ASC)));
		_lesNiveauxDifficulte = Vector2Model(lesNiveaux);
		_listeNiveaux.setModel(_lesNiveauxDifficulte);
		_listeEvaluations.setModel(Vector2Model(evaluations));
		_cbNiveaux.setSelected(true);
		_cbEvaluations.setSelected(true);
	}

	public void videLesEvaluations() {
		_listeNiveaux.setModel(new javax.swing.DefaultListModel());
		_listeEvaluations.setModel(new javax.swing.DefaultListModel());
	}

	private static ArrayList<ParametreDeTri> tri(int id) {
		ArrayList<ParametreDeTri> parametres = new ArrayList<ParametreDeTri>();
		parametres.add(new ParametreDeTri(id, ""));
		return parametres;
	}

	/**
	 * @return Les évaluations cochées dont le niveau est coché, par date ; la plus récente seule
	 *         si laDerniere
	 */
	public Vector<ItemEvaluation> getLesItemsEvaluationsSelectionnes(boolean laDerniere) {
		Vector<Integer> niveaux = new Vector<Integer>();
		for (int i = 0; i < _listeNiveaux.getModel().getSize(); i++) {
			ItemNiveauDifficulte item = (ItemNiveauDifficulte) _listeNiveaux.getModel().getElementAt(i);
			if (item.isSelected()) niveaux.add(item.getNiveauDifficulte().getRang());
		}
		Vector<ItemEvaluation> retour = new Vector<ItemEvaluation>();
		for (int i = 0; i < _listeEvaluations.getModel().getSize(); i++) {
			ItemEvaluation item = (ItemEvaluation) _listeEvaluations.getModel().getElementAt(i);
			if (item.isSelected() && niveaux.contains(item.getEvaluation().getNiveau())) retour.add(item);
		}
		if (laDerniere && retour.size() > 1) retour.subList(0, retour.size() - 1).clear();
		return retour;
	}

	public boolean generationPDFPossible() {
		return !getLesItemsEvaluationsSelectionnes(false).isEmpty();
	}

	public void setSelected(boolean selected) {
		majPlugin();
	}

	public String getNomApplication() {
		return _application.getNom();
	}

	public String getVersionApplication() {
		return "1.0";
	}

	public ObjetPDF genererPDF(ObjetPDF pdf) throws DocumentException, IOException {
		return ecrit(pdf, _lesElevesSelectionnes);
	}

	public ObjetPDF genererPDF(ObjetPDF pdf, Eleve eleve) throws DocumentException, IOException {
		Vector<Eleve> eleves = new Vector<Eleve>();
		eleves.add(eleve);
		return ecrit(pdf, eleves);
	}

	/** Les épreuves de l'évaluation passées par ces élèves (null : les élèves sélectionnés) */
	private Vector<Epreuve> lesEpreuves(Evaluation evaluation, Vector<Eleve> eleves) {
		if (eleves == null) eleves = _lesElevesSelectionnes;
		Vector<Epreuve> retour = new Vector<Epreuve>();
		for (Epreuve epreuve : evaluation.getLesEpreuves())
			for (Eleve eleve : eleves)
				if (epreuve.getEleve().getId().equals(eleve.getId())) retour.add(epreuve);
		return retour;
	}

	/**
	 * Écrit la section de l'application pour ces élèves : par évaluation choisie, le tableau des
	 * réponses justes et de leur durée moyenne, puis le graphique des temps de réponse
	 */
	private ObjetPDF ecrit(ObjetPDF pdf, Vector<Eleve> eleves) throws DocumentException, IOException {
		Document document = pdf.getDocument();
		document.add(new Paragraph(getNomApplication() + " " + getVersionApplication(),
				FontFactory.getFont(FontFactory.HELVETICA, 14, com.itextpdf.text.Font.BOLD)));
		Vector<ItemEvaluation> items = getLesItemsEvaluationsSelectionnes(false);
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (int i = 0; i < items.size(); i++) {
			Evaluation evaluation = items.get(i).getEvaluation();
			document.add(new Paragraph("Evaluation du " + formateDate(evaluation.getDateStart()) + " - Niveau "
					+ evaluation.getNiveau(), FontFactory.getFont(FontFactory.HELVETICA, 11, com.itextpdf.text.Font.BOLD)));
			if (_cbReponses.isSelected()) {
				PdfPTable table = new PdfPTable(new float[] { 3, 1, 1, 1 });
				table.setSpacingBefore(5);
				table.setSpacingAfter(10);
				for (String titre : new String[] { "Elève", "Réponses justes", "Réponses", "Durée moyenne (s)" }) {
					PdfPCell cellule = new PdfPCell(new Paragraph(titre, _policePDFReponses));
					cellule.setBackgroundColor(_couleurFondTitre);
					table.addCell(cellule);
				}
				for (Epreuve epreuve : lesEpreuves(evaluation, eleves)) {
					int justes = 0, reponses = 0;
					long duree = 0;
					for (Exercice exercice : epreuve.getLesExercices())
						for (Enregistrement enregistrement : exercice.getLesEnregistrements()) {
							reponses++;
							duree += enregistrement.getDuree();
							if (enregistrement.estUnSucces()) justes++;
						}
					table.addCell(new Paragraph(epreuve.getEleve().getNom() + " " + epreuve.getEleve().getPrenom(), _policePDFReponses));
					table.addCell(new Paragraph("" + justes, _policePDFReponses));
					table.addCell(new Paragraph("" + reponses, _policePDFReponses));
					table.addCell(new Paragraph(reponses == 0 ? "-" : String.format("%.1f", duree / 1000.0 / reponses), _policePDFReponses));
				}
				document.add(table);
			}
			for (Eleve eleve : eleves) genereDataset(evaluation, eleve, dataset, items.size() > 1 ? i + 1 : 0);
		}
		if (_cbTemps.isSelected() && dataset.getColumnCount() > 0) {
			JFreeChart graphique = ChartFactory.createBarChart("Temps de réponse", "Exercice", "Secondes", dataset,
					PlotOrientation.VERTICAL, true, false, false);
			BufferedImage image = graphique.createBufferedImage(700, 300);
			Image img = Image.getInstance(image, null);
			img.scaleToFit(document.getPageSize().getWidth() - 60, 300);
			document.add(img);
		}
		return pdf;
	}
}
