/*
 * Base Swing panel for an evaluation plugin. It offers a list of difficulty levels and a list of
 * evaluations, each with a check-all box, plus three option checkboxes with icon buttons. It also
 * provides helpers that build chart datasets, format dates, merge vectors, compute response
 * durations and load skins. init(app, application) must run before any method that casts _app to
 * TbiAdmin or reads _application. Clicks on either list and check-all toggles are passed to
 * TbiAdmin.majPlugin(this), so the host can refresh from this panel's state.
 */
package net.lornelia.TbiAdmin;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.FontFactory;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.lornelia.TbiGeneral.Classe;
import net.lornelia.TbiGeneral.Eleve;
import net.lornelia.TbiGeneral.Enregistrement;
import net.lornelia.TbiGeneral.Epreuve;
import net.lornelia.TbiGeneral.Evaluation;
import net.lornelia.TbiGeneral.Exercice;
import net.lornelia.TbiGeneral.ItemObjet;
import net.lornelia.TbiGeneral.JListJButton;
import net.lornelia.TbiGeneral.JListMouseListener;
import net.lornelia.TbiGeneral.Mire;
import net.lornelia.TbiGeneral.ObjetPDF;
import net.lornelia.TbiGeneral.Skin;
import net.lornelia.TbiGeneral.TbiApp;
import net.lornelia.TbiGeneral.bouton;

import org.jfree.data.category.DefaultCategoryDataset;

/**
 * The panel listens to its own lists and checkboxes. Subclasses supply the real items, selections
 * and PDF output by overriding the hooks that return empty, null or false defaults here.
 */
public class PluginEvaluations extends JPanel implements ListSelectionListener, ItemListener, MouseListener{
	private static final long	serialVersionUID		= 1L;
	protected Vector<Eleve>	_lesElevesSelectionnes 		= null;
	protected Classe _laClasseSelectionnee		 		= null; 
	protected TbiApp _app														= null;
	protected Application _application 							= null;
	protected ItemApplication	_itemApplication 				= null;
	protected JCheckBox _cbMires 										= null;
	protected JCheckBox _cbTemps 										= null;
	protected JCheckBox _cbReponses 								= null;
	protected BaseColor _couleurFondTitre 			= new BaseColor(230,230,230);
	protected Font _police = new Font("SansSerif",Font.BOLD,17);
	protected Font _policeLibelle = new Font("SansSerif",Font.BOLD,17);
	protected DefaultListModel _lesNiveauxDifficulte 		= null;
	protected JListJButton _listeNiveaux 								= null;
	protected JScrollPane _scNiveaux 										= null;
	protected JCheckBox _cbNiveaux 											= null;
	protected JCheckBox _cbEvaluations 									= null;
	protected bouton _bMires 														= null;
	protected bouton _bTemps 														= null;
	protected bouton _bReponses 												= null;
	protected JListJButton _listeEvaluations 						= null;
	protected JScrollPane _scEvaluations 								= null;
	protected String _nomApplication 										= "TbiApplication 1.0";
	protected int _nbEvaluations 												= 10;
	/**
	 * iText font (Helvetica, 8 pt, normal) kept for PDF output, separate from the AWT fonts above.
	 */
	protected com.itextpdf.text.Font _policePDFReponses 	= FontFactory.getFont(FontFactory.HELVETICA,8,com.itextpdf.text.Font.NORMAL);
	/**
	 * Skins keyed by their file name, filled only by chargeSkin.
	 */
	protected HashMap<String,Skin> _lesSkins							= null;
	public PluginEvaluations(){
		super();
		// All widget setup shares one try block, so an exception leaves the later widgets null and
		// only prints the stack trace; _lesSkins is created after the block so it always exists.
		try{
			setOpaque(false);
			_listeNiveaux = new JListJButton();
			_listeNiveaux.setFont(_police);
			_listeNiveaux.addListSelectionListener(this);
			// JListMouseListener is registered first, then this panel, so a click is handled by
			// both and ends in majPlugin().
			_listeNiveaux.addMouseListener(new JListMouseListener(_listeNiveaux));
			_listeNiveaux.addMouseListener(this);
			_listeNiveaux.setCellRenderer(new NiveauDifficulteCellRenderer());
			_scNiveaux = new JScrollPane(_listeNiveaux);
			_listeEvaluations = new JListJButton();
			_listeEvaluations.setFont(_police);
			_listeEvaluations.addListSelectionListener(this);
			_listeEvaluations.addMouseListener(new JListMouseListener(_listeEvaluations));
			_listeEvaluations.addMouseListener(this);
			_listeEvaluations.setCellRenderer(new EvaluationCellRenderer());
			_scEvaluations = new JScrollPane(_listeEvaluations);
			_cbNiveaux = new JCheckBox("Tous");
			_cbNiveaux.setOpaque(false);
			_cbNiveaux.setFont(_policeLibelle);
			_cbNiveaux.addItemListener(this);
			_cbEvaluations = new JCheckBox("Toutes");
			_cbEvaluations.setOpaque(false);
			_cbEvaluations.setFont(_policeLibelle);
			_cbEvaluations.addItemListener(this);
			_cbMires = new JCheckBox();
			_cbMires.setOpaque(false);
			_cbMires.setFont(_policeLibelle);
			_cbMires.addItemListener(this);
			// The listener is already attached, so itemStateChanged fires here, but it ignores
			// _cbMires because only the two check-all boxes are tested.
			_cbMires.setSelected(true);
			_cbTemps = new JCheckBox();
			_cbTemps.setOpaque(false);
			_cbTemps.setFont(_policeLibelle);
			_cbTemps.addItemListener(this);
			_cbReponses = new JCheckBox();
			_cbReponses.setOpaque(false);
			_cbReponses.setFont(_policeLibelle);
			_cbReponses.addItemListener(this);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		_lesSkins = new HashMap<>();
	}
	
	/**
	 * Copies the host's current class and student selection; later changes reach the panel only
	 * through the two setters.
	 */
	public void init(TbiApp app, Application application){
		_app = app;
		_application = application;
		setClasseSelectionnee(_app.getClasseSelectionnee());
		setElevesSelectionnes(_app.getElevesSelectionnes());
	}
	
	public void reset(){}
	
	/**
	 * Stacks three rows (checkbox plus icon button) between vertical glue. Each icon is fetched by
	 * configuration key, and a failed fetch is logged through TbiAdmin, which requires _app to be
	 * a TbiAdmin, and leaves that row without its button.
	 */
	protected JComponent creePanneauTypesGraphiques(){
		Box box = Box.createVerticalBox();
		box.add(Box.createVerticalGlue());
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.add(_cbMires);
		try{
			_bMires = new bouton(((TbiAdmin)_app).getRessourceByConf("mires"));
			panel.add(_bMires);
		}
		catch(Exception ex){
			((TbiAdmin) _app).log(ex);
		}
		box.add(panel);
		panel = new JPanel();
		panel.setOpaque(false);
		panel.add(_cbTemps);
		try{
			_bTemps = new bouton(((TbiAdmin)_app).getRessourceByConf("temps"));
			panel.add(_bTemps);
		}
		catch(Exception ex){
			((TbiAdmin) _app).log(ex);
		}
		box.add(panel);
		panel = new JPanel();
		panel.setOpaque(false);
		panel.add(_cbReponses);
		try{
			_bReponses = new bouton(((TbiAdmin)_app).getRessourceByConf("reponses"));
			panel.add(_bReponses);
		}
		catch(Exception ex){
			((TbiAdmin) _app).log(ex);
		}
		box.add(panel);
		box.add(Box.createVerticalGlue());
		return box;
	}
	
	// A redéfinir par héritage
	protected Vector<ItemNiveauDifficulte> creeLesItemsNiveauxDifficulte(){
		return(new Vector<ItemNiveauDifficulte>());		
	}
	// A redéfinir par héritage
	public Vector<ItemEvaluation> getLesItemsEvaluationsSelectionnes(boolean laDerniere){
		return null;
	}
	// Construit le dataset
	protected void genereDataset(Evaluation evaluation,Eleve eleve,DefaultCategoryDataset dataset,int derniereEvaluation){
		// Category prefix is "dd/MM", plus "-n" when derniereEvaluation is non-zero; for 5 March
		// with 2 it gives "05/03-2".
		String date = formateDate(evaluation.getDateStart()) + (derniereEvaluation == 0? "":"-" + derniereEvaluation);
		Vector<Epreuve> lesEpreuves = evaluation.getLesEpreuves();
		for(int e=0; e<lesEpreuves.size(); e++){
			Epreuve epreuve = lesEpreuves.elementAt(e);
			// Only the tests of the given student, matched by id equality, feed the dataset.
			if(epreuve.getEleve().getId().equals(eleve.getId())){
				Vector<Exercice> lesExercices = epreuve.getLesExercices();
				for(int x=0;x<lesExercices.size();x++){
					Exercice exercice = lesExercices.elementAt(x);
					Vector<Enregistrement> lesEnregistrements = exercice.getLesEnregistrements();
					// Only the first successful record of each exercise is plotted: milliseconds
					// become seconds, the series is the student's usual name and the category is
					// date plus rank, e.g. "05/03[3]"; break skips later successes.
					for(int en=0; en<lesEnregistrements.size(); en++){
						Enregistrement enregistrement = lesEnregistrements.elementAt(en);
						if(enregistrement.estUnSucces()){
							dataset.addValue(enregistrement.getDuree()/1000.0F,eleve.getNomUsuel(),date + "[" + exercice.getRang() + "]");
							break;
						}
					}
				}
			}
		}
	}
	// A redéfinir par héritage
	public boolean generationPDFPossible(){ return false; }
	
	public ObjetPDF genererPDF(ObjetPDF pdf) throws DocumentException, FileNotFoundException, IOException{ return pdf;}

	public ObjetPDF genererPDF(ObjetPDF pdf, Eleve eleve) throws DocumentException, FileNotFoundException, IOException{return pdf;}
	
	public String getNomApplication(){ return ""; }
	
	public String getVersionApplication(){ return ""; }
	
	/**
	 * Zero-pads day and month; Calendar.MONTH is 0-based, hence the < 9 test and the +1, so MONTH
	 * 8 gives "09". The result holds no year.
	 */
	protected String formateDate(Calendar calendar){
		String j = (calendar.get(Calendar.DAY_OF_MONTH) < 10?"0":"") + calendar.get(Calendar.DAY_OF_MONTH);
		String m = (calendar.get(Calendar.MONTH) < 9?"0":"") + (calendar.get(Calendar.MONTH) + 1);
		return j + "/" + m;
	}
	// A redéfinir par héritage
	public void chargeLesEvaluations(){}
	// A redéfinir par héritage
	public void videLesEvaluations(){}
	
	/**
	 * Null in gives null out; otherwise a new model with the same elements in the same order.
	 */
	protected DefaultListModel Vector2Model(Vector v){
		if(v == null) return null;
		DefaultListModel model = new DefaultListModel();
		for(int i=0; i<v.size(); i++){
			model.addElement(v.elementAt(i));
		}
		return model;
	}
	
	/**
	 * Returns null only when both inputs are null. All of v1 is kept, duplicates included, and v2
	 * adds only elements not already present by equals; v1=[a,a], v2=[a,b] gives [a,a,b].
	 */
	protected static Vector fusionne2Vectors(Vector v1, Vector v2){
		if(v1 == null && v2 == null) return null;
		Vector<Object> v = new Vector<Object>();
		if(v1 != null){
			for(int i=0; i<v1.size(); i++){
				v.addElement(v1.elementAt(i));
			}
		}
		if(v2 != null){
			for(int i=0; i<v2.size(); i++){
				if(!v.contains(v2.elementAt(i))) v.addElement(v2.elementAt(i));
			}
		}
		return v;
	}
	
	public Mire genereMire(Evaluation evaluation,Eleve eleve){
		return null;
	}
	
	/**
	 * Counts every selected evaluation item (laDerniere false), not just the latest.
	 */
	public int getNbEvaluations(){ return getLesItemsEvaluationsSelectionnes(false).size(); }
	
	public void setClasseSelectionnee(Classe laClasse){
		_laClasseSelectionnee = laClasse;
	}
	
	public void setElevesSelectionnes(Vector<Eleve> lesEleves){
		_lesElevesSelectionnes = lesEleves;
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e){
	}
	
	@Override
	public void itemStateChanged(ItemEvent e){
		// A check-all box acts only when its list has a non-empty model; toggling it on or off
		// selects or clears every item.
		if(e.getSource() == _cbNiveaux && _listeNiveaux.getModel() != null && _listeNiveaux.getModel().getSize() > 0) selectionneTousLesItems(_listeNiveaux, _cbNiveaux.isSelected());
		if(e.getSource() == _cbEvaluations && _listeEvaluations.getModel() != null && _listeEvaluations.getModel().getSize() > 0) selectionneTousLesItems(_listeEvaluations, _cbEvaluations.isSelected());
	}
	
	/**
	 * Every element must be an ItemObjet or the cast fails. The host is notified before the
	 * repaint, so it reads the new flags.
	 */
	protected void selectionneTousLesItems(JListJButton liste,boolean selectionner){
		if(liste.getModel() != null && liste.getModel().getSize() > 0){
			ListModel model = liste.getModel();
			for(int i=0; i<model.getSize();i++){
				ItemObjet itemObjet = (ItemObjet) model.getElementAt(i); 
				itemObjet.setSelected(selectionner);
			}
			((TbiAdmin) _app).majPlugin(this);
			liste.repaint();
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		majPlugin();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}
	
	public void majPlugin(){
		((TbiAdmin) _app).majPlugin(this);
	}
	
	/**
	 * Returns the largest (max) or smallest response duration over the selected items with
	 * laDerniere true, or -1 when none are selected. For durations 4, 7, 5 it gives 7 with max and
	 * 4 without.
	 */
	protected int getDureeReponse(boolean max){
		int duree = -1;
		Vector<ItemEvaluation> lesItemsEvaluationsSelectionnes = getLesItemsEvaluationsSelectionnes(true);
		for(int i=0; i< lesItemsEvaluationsSelectionnes.size(); i++){
			ItemEvaluation itemEvaluation = lesItemsEvaluationsSelectionnes.elementAt(i);
			int dur = itemEvaluation.getEvaluation().getDureeReponse(max);
			// -1 marks "no value yet", so the first item always sets duree.
			if(duree == -1 || (max && duree < dur) || (!max && duree > dur)) duree = dur;
		}
		return duree;
	}
	
	public void setItemApplication(ItemApplication itemApplication){
		_itemApplication = itemApplication;
	}

	public void setSelected(boolean selected) {
	}
	
	/**
	 * The skin file is resolved inside the application's directory and loaded only if it is an
	 * existing regular file. A skin loaded again under the same name replaces the earlier one; any
	 * exception is shown to the user as an error message.
	 */
	public void chargeSkin(String nomSkin){
		try{
			File fSkin = new File(_application.getRepertoire(),nomSkin); 
			if(fSkin.exists() && fSkin.isFile()){
				_lesSkins.put(nomSkin, new Skin(_app, fSkin.getAbsolutePath(), nomSkin));
			}	
		}
		catch(Exception ex){
			_app.message(ex.toString(),TbiApp.MESSAGE_ERREUR);
		}
	}
	
	/**
	 * Null when no skin of that name was loaded.
	 */
	public Skin getSkin(String nomSkin){ return _lesSkins.get(nomSkin); }
	
	/**
	 * Takes a 1-based month, unlike Calendar.MONTH, and returns its French name; values outside 1
	 * to 12 give "".
	 */
	protected String getIdMois(int mois){
		switch (mois) {
			case(1) : return "Janvier";
			case(2) : return "Fevrier";
			case(3) : return "Mars";
			case(4) : return "Avril";
			case(5) : return "Mai";
			case(6) : return "Juin";
			case(7) : return "Juillet";
			case(8) : return "Aout";
			case(9) : return "Septembre";
			case(10) : return "Octobre";
			case(11) : return "Novembre";
			case(12) : return "Decembre";
		}
		return "";
	}
	
	/**
	 * Numbering matches Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; other values
	 * give "".
	 */
	protected String getIdJour(int jour){
		if(jour == 2) return "Lundi";
		if(jour == 3) return "Mardi";
		if(jour == 4) return "Mercredi";
		if(jour == 5) return "Jeudi";
		if(jour == 6) return "Vendredi";
		if(jour == 7) return "Samedi";
		if(jour == 1) return "Dimanche";
	return "";
	}
}
