/*
 * Builds the screen where the user picks which applications to evaluate, sees the configuration
 * plugin of the highlighted application, chooses whether PDFs are generated per application or per
 * pupil, and starts generation. init starts a thread that runs run, which disables the list and
 * the Generer button, asks TbiAdmin to load the applications, then fills a new DefaultListModel
 * with one ItemApplication per loaded Application before re-enabling the controls. Selecting a row
 * swaps that application's plugin into the configuration panel and recomputes whether Generer is
 * shown. The "Toutes" box checks or unchecks every item, and getApplicationsSelectionnees reads
 * the checked items back from whatever model run last installed.
 */
package net.lornelia.TbiAdmin;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.lornelia.TbiGeneral.JListJButton;
import net.lornelia.TbiGeneral.JListMouseListener;
import net.lornelia.TbiGeneral.Panneau;
import net.lornelia.TbiGeneral.TbiApp;
import net.lornelia.TbiGeneral.bouton;

/**
 * Selection des Applications pour effectuer les evaluations
 * Contient une liste de ItemApplication et le plugin de configuration de l'application selectionnee.
 */
public class PanelSelectApplications extends Panneau implements ListSelectionListener,ItemListener,MouseListener,Runnable
{
	private static final long serialVersionUID = 1L;
	/**La liste des applications*/
	private JListJButton _listeApplications;
	/**ScrollBar sur JList*/
	private JScrollPane _scApplications;
	/**
	 * Holds at most one component, the plugin of the selected application; the 1x1 grid makes it
	 * fill the panel.
	 */
	private JPanel _pConfApplication;
	/**Pour toute cocher ou enlever de la selection*/
	private JCheckBox _cbApplications;
	/**Le plugin de configuration de l'évaluation de l'application sélectionnée*/
	private PluginEvaluations _plugin;
	/**
	 * Its visibility is set by verifiePossibiliteBoutonGenerer and its enabled state by run.
	 */
	private bouton _bGenerer;
	/**
	 * Both radio buttons share _bgTypeGeneration, so selecting one fires a DESELECTED event on the
	 * other; itemStateChanged acts only on SELECTED.
	 */
	private JRadioButton _rbTypeGenerationParApplication;
	private JRadioButton _rbTypeGenerationParEleve;
	private ButtonGroup _bgTypeGeneration;
	
	/**
	 * Création du panneau de sélection des Applications et des paramètres d'évaluations pour chaque Application
	 * @param app
	 */
	public PanelSelectApplications(TbiAdmin app)
	{
		super(app);
		// Replaces the inherited font with a 20-point copy before any component below reads it, so
		// every label and list here uses the larger size.
		_police=_police.deriveFont(20f);
		// Liste des applications
		_listeApplications=new JListJButton();
		_listeApplications.setFont(_police);
		// Single selection keeps valueChanged showing exactly one plugin at a time.
		_listeApplications.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // on ne peut en selectionner qu'une seule
		_listeApplications.setCellRenderer(new ApplicationCellRenderer());
		_listeApplications.setLayoutOrientation(JList.VERTICAL);
		_listeApplications.addListSelectionListener(this);
		_listeApplications.addMouseListener(new JListMouseListener(_listeApplications));
		_listeApplications.addMouseListener(this);
		// Scroller sur liste
		_scApplications=new JScrollPane(_listeApplications);
		_scApplications.setOpaque(false);
		// These minimum sizes hold only until agenceLesComposants recomputes them from the panel
		// size.
		_scApplications.setMinimumSize(new Dimension(800,200));
		// Panel de la conf. de l'application terminée
		_pConfApplication=new JPanel();
		_pConfApplication.setMinimumSize(new Dimension(800,300));
		_pConfApplication.setOpaque(false);
		_pConfApplication.setLayout(new GridLayout(1,1));
		// Bouton Cocher Tout et Decocher Tout
		_cbApplications=new JCheckBox("Toutes");
		_cbApplications.setOpaque(false);
		_cbApplications.setFont(_police);
		_cbApplications.addItemListener(this);
		// Panel avec la liste de cases a cocher
		Box boxliste=Box.createVerticalBox();
		Box boxIntermediere=Box.createHorizontalBox();
		JLabel lLabelListe=new JLabel("Choisissez les applications...",SwingConstants.LEFT);
		lLabelListe.setFont(_police);
		boxIntermediere.add(Box.createHorizontalGlue()); // Pour centrer.         
		boxIntermediere.add(lLabelListe);
		boxIntermediere.add(Box.createHorizontalGlue());
		boxIntermediere.add(_cbApplications);
		boxIntermediere.setAlignmentX(CENTER_ALIGNMENT);
		boxliste.add(boxIntermediere);
		_scApplications.setAlignmentX(CENTER_ALIGNMENT);
		boxliste.add(_scApplications);
		// Bouton precedent
		try
		{
			// If the image resource cannot be loaded the error is only logged and construction
			// goes on.
			_bPrecedent=new bouton(_app.getRessourceByConf("boutonprecedent"));
			_bPrecedent.addActionListener(this);
		}
		catch(Exception ex){_app.log(ex);}
		// Bouton Generer
		try
		{
			_bGenerer=new bouton(_app.getRessourceByConf("boutongenerer"));
			_bGenerer.addActionListener(this);
		}
		catch(Exception ex){_app.log(ex);}
		// Boutons Precedent et Generer
		Box bCentral=Box.createHorizontalBox();
		bCentral.add(Box.createHorizontalGlue());
		if(_bPrecedent!=null) bCentral.add(_bPrecedent);
		bCentral.add(Box.createHorizontalStrut(30));
		bCentral.add(_bGenerer);
		bCentral.add(Box.createHorizontalGlue());
		// generation des pdf par eleve ou par application
		JPanel pgenerationpardefaut=new JPanel(new GridLayout(1,2));
		pgenerationpardefaut.setOpaque(false);
		_rbTypeGenerationParApplication=new JRadioButton("par Application");
		_rbTypeGenerationParApplication.setOpaque(false);
		_rbTypeGenerationParApplication.addItemListener(this);
		_rbTypeGenerationParApplication.setFont(_police);
		pgenerationpardefaut.add(_rbTypeGenerationParApplication);
		_rbTypeGenerationParEleve=new JRadioButton("par Elève");
		_rbTypeGenerationParEleve.setOpaque(false);
		_rbTypeGenerationParEleve.addItemListener(this);
		_rbTypeGenerationParEleve.setFont(_police);
		pgenerationpardefaut.add(_rbTypeGenerationParEleve);
		_bgTypeGeneration=new ButtonGroup();
		_bgTypeGeneration.add(_rbTypeGenerationParApplication);
		_bgTypeGeneration.add(_rbTypeGenerationParEleve);
		
		// Construction du panneau
		setLayout(new GridBagLayout());
		GridBagConstraints g=new GridBagConstraints();
		// Ligne 1, liste des applications
		g.gridx=0;g.gridy=0;g.gridheight=2;
		this.add(boxliste,g);
		g.gridx=0;g.gridy=2;g.gridheight=1;
		this.add(pgenerationpardefaut,g);
		// Ligne 2, config de l'application
		g.gridx=0;g.gridy=3;g.gridheight=4; g.ipady=20;
		this.add(_pConfApplication,g);
		// Ligne 3, boutons precedent et generer
		g.gridx=0;g.gridy=7;g.gridheight=1;	
		this.add(bCentral,g);

		// Done after the item listeners are registered, so itemStateChanged fires and TbiAdmin
		// starts with TYPE_GENERATION_PAR_APPLICATION.
		_rbTypeGenerationParApplication.setSelected(true);
	}
	
	/**
	 * Invoqué lorsqu'une action sur un bouton est realisé
	 * lance la generation des PDF pour l'action _bGenerer (via l'appel a TbiAdmin.genererPDF()
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object o=e.getSource();
		if(o==_bPrecedent) _app.setPanneau("SelectEleves");
		// Precedent goes back to the "SelectEleves" panel; Generer hands PDF generation to
		// TbiAdmin.
		if(o==_bGenerer) ((TbiAdmin)_app).genererPDF();
	}

	/**
	 * Gère si l'utilisateur coche la case Toutes pour selectionner tout ou ne rien selectionner
	 * Définit le type de génération des PDF (par application où par élève)
 	 * @param e L'evenement de la case à cocher
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// The "Toutes" box only changes items when the list has a model with at least one entry;
		// on an empty list the box toggles but nothing else happens.
		if(_listeApplications.getModel()!=null && _listeApplications.getModel().getSize()>0 && e.getSource()==_cbApplications) selectionneToutesLesApplications(_cbApplications.isSelected());
		if(e.getSource()==_rbTypeGenerationParApplication && e.getStateChange()==ItemEvent.SELECTED) ((TbiAdmin)_app).setTypeGeneration(TbiAdmin.TYPE_GENERATION_PAR_APPLICATION);
		if(e.getSource()==_rbTypeGenerationParEleve && e.getStateChange()==ItemEvent.SELECTED) ((TbiAdmin)_app).setTypeGeneration(TbiAdmin.TYPE_GENERATION_PAR_ELEVE);
	}
	
	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
	
	/**
	 * Affiche le plugin de configuration de l'application sélectionnée dans la liste
	 * @param e L'évenement de la sélection des valeurs
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Adjusting events are skipped, so the plugin is replaced once per finished selection and
		// not for each intermediate step of a drag.
		if(!e.getValueIsAdjusting() && e.getSource()==_listeApplications)
		{
			ItemApplication ia=(ItemApplication)_listeApplications.getSelectedValue();
			if(ia!=null)
			{
				Application app=ia.getApplication();
				if(app!=null)
				{
					// removeAll before add keeps the panel to a single plugin; reset runs on each
					// display. Generer visibility is then rechecked.
					_plugin=((TbiAdmin)_app).getPluginInstance(app);
					_pConfApplication.removeAll();
					_pConfApplication.add(_plugin);
					_plugin.reset();
					_pConfApplication.repaint();
					verifiePossibiliteBoutonGenerer();
				}
			}
		}
	}

	public void majPlugin(PluginEvaluations p)
	{
		verifiePossibiliteBoutonGenerer();
	}
	
	/**
	 * Sélectionne ou desélectionne tous les items de la liste (des applications)
 	 * @param selected true pour cocher, false pour decocher
	 */
	private void selectionneToutesLesApplications(boolean selected)
	{
		// Every model element is cast to ItemApplication, which holds because run fills the model
		// only with ItemApplication objects.
		ListModel modele=this._listeApplications.getModel();
		for(int i=0;i<modele.getSize();i++)
		{
			ItemApplication ia=(ItemApplication)modele.getElementAt(i);
			ia.setSelected(selected);
			ia.repaint();
		}
		_scApplications.repaint();
	}
	
	/**
	 * Vérifie si il est possible de générer un PDF, si oui alors affiche le bouton "Generer"
	 */
	public void verifiePossibiliteBoutonGenerer()
	{
		// Stops at the first item that is checked and whose application allows PDF generation. For
		// example, with three items where only the second is checked and allowed, the button
		// shows; with an empty list or nothing checked it stays hidden.
		ListModel modele=this._listeApplications.getModel();
		boolean possible=false;
		for(int i=0;i<modele.getSize();i++)
		{
			ItemApplication ia=(ItemApplication)modele.getElementAt(i);
			if(ia.isSelected())
			{
				if(ia.getApplication().generationPDFPossible())
				{
					possible=true;
					break;
				}
			}
		}
		this._bGenerer.setVisible(possible);
		// Visibility changes affect layout, hence revalidate rather than only repaint.
		this.revalidate();
	}
	
	 /**
	 * Affecte les tailles des composants selon la taille du panneau
	 */
	public void agenceLesComposants()
	{
		// With a 1200x800 panel, integer division gives a list of 900x200 and a plugin area of
		// 900x400, twice the list height at the same width.
		Dimension d=this.getSize();
		int largeurListe=3*d.width/4;
		int hauteurListeApplications=d.height/4;
		Dimension dListe=new Dimension(largeurListe,hauteurListeApplications);
		_scApplications.setMinimumSize(dListe);
		_scApplications.setMaximumSize(dListe);
		_scApplications.setPreferredSize(dListe);
		Dimension dConf=new Dimension(largeurListe,hauteurListeApplications*2);
		_pConfApplication.setMinimumSize(dConf);
		_pConfApplication.setMaximumSize(dConf);
		_pConfApplication.setPreferredSize(dConf);
		this.revalidate();
	}

	/**
	 * Runs on the thread started by init, at minimum priority.
	 */
	public void run()
	{
		// Interdit de changer d'applications lors du chargement des applications
		try
		{
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			// The list and Generer are disabled before loading so no application can be selected
			// or generated while the data changes.
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {
				_listeApplications.setEnabled(false);
				_bGenerer.setEnabled(false);
			} });
			((TbiAdmin)_app).chargeLesApplications();
		}
		catch(Exception ex){_app.message(ex,TbiApp.MESSAGE_ERREUR);}
		// The list, the model and the plugin panel are Swing state, so they change on the event
		// thread.
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			// The old plugin belongs to the previous list, so it is removed before the model is
			// replaced.
			_pConfApplication.removeAll(); // Vide le panneau de configuration de l'application
			_pConfApplication.repaint();
			// A new model on each run keeps repeated calls to init from duplicating entries.
			DefaultListModel dlm=new DefaultListModel();
			_listeApplications.setModel(dlm);

			Vector<Application> lesApp=((TbiAdmin)_app).getLesApplications();
			for(int i=0;i<lesApp.size();i++)
			{
				Application app=lesApp.elementAt(i);
				ItemApplication itemapp=new ItemApplication(app);
				// An item is marked present when its application has at least one evaluation; zero
				// leaves it unmarked.
				itemapp.setPresentDansEvaluation(app.getNbEvaluations()>0); // On coche dans la liste si y'a des evaluations actuellement definies
				dlm.addElement(itemapp);
			}
		
			// Re-enabled only after the model is filled, which also happens after a loading error.
			_listeApplications.setEnabled(true);
			_bGenerer.setEnabled(true);
			_listeApplications.repaint();
		} });
	}
	
	/**
	 * Lance le chargement des applications dans un thread séparé.
	 */
	public void init()
	{
		super.init();
		_listeApplications.repaint();
		// init returns before loading finishes, so a caller that reads the list right away may see
		// the previous or partly filled model.
		new Thread(this).start();
	}
	
	/**
	 *
	 * @return La liste des applications sélectionnées
	 */
	public Vector<Application>getApplicationsSelectionnees()
	{
		// Keeps list order and returns an empty Vector when nothing is checked or the list is
		// empty.
		Vector<Application> v=new Vector<Application>();
		ListModel modele=this._listeApplications.getModel();
		for(int i=0;i<modele.getSize();i++)
		{
			ItemApplication ia=(ItemApplication)modele.getElementAt(i);
			if(ia.isSelected())
				v.add(ia.getApplication());
		}
		return v;
	}
}
