/*
 * Provides the editing screen for one class: its name, student count, file name and unique
 * identifier, plus the list of its students and buttons to add a student, save, or go back. init
 * must run first, because it loads the application's current class into _classe and fills the
 * fields, and the button handlers then read and write that same _classe. Saving validates the
 * fields, builds the zip file path with genereNomFichier, writes the class, and on success
 * registers it with the application.
 */
package net.lornelia.TbiAdmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import net.lornelia.TbiGeneral.Classe;
import net.lornelia.TbiGeneral.Eleve;
import net.lornelia.TbiGeneral.JListJButton;
import net.lornelia.TbiGeneral.JListMouseListener;
import net.lornelia.TbiGeneral.Panneau;
import net.lornelia.TbiGeneral.TbiApp;
import net.lornelia.TbiGeneral.bouton;

public class PanelClasse extends Panneau 
{

	private static final long serialVersionUID = 1L;
	private bouton _bAjouterEleve;
	private bouton _bEnregistrer;
	private JLabel _texte1;
	private JLabel _texte2;
	private JLabel _texte3;
	private JLabel _texte4;
	private TextField _nom;
	private TextField _nomFichier;
	private TextField _id;
	private JListJButton _listeEleves;
	private JScrollPane _scrollEleves;
	private JPanel _pListeEleves;
	private Classe _classe;
	/**
	 * Model behind _listeEleves; updateListe empties it and refills it from _classe.
	 */
	private DefaultListModel _lesEleves;


	/**
	 * Constructeur normal.
	 */
	public PanelClasse(TbiAdmin app) 
	{
		super(app);

		// Every label, field and the student list use this 20-point font.
		_police = _police.deriveFont(20f);
		
		// Each button is created in its own try, so a resource that fails is logged and the rest
		// of the panel is still built.
		try {
			_bPrecedent = new bouton(_app.getRessourceByConf("boutonprecedent"));
			_bPrecedent.addActionListener(this);
		} catch(Exception e) {_app.log(e);}
		try {
			_bAjouterEleve = new bouton(_app.getRessourceByConf("boutonajoutereleve"));
			_bAjouterEleve.addActionListener(this);
		} catch(Exception e) {_app.log(e);}
		try {
			_bEnregistrer = new bouton(app.getRessourceByConf("boutonenregistrer"));
			_bEnregistrer.addActionListener(this);
		} catch(Exception e) {_app.log(e);}

		_texte1 = new JLabel("Nom de la classe : ");
		_texte1.setForeground(Color.black);
		_texte1.setFont(_police);
		
		_nom = new TextField("classe de ");
		_nom.setForeground(Color.black);
		_nom.setFont(_police);
		
		_texte2 = new JLabel("Nombre d'élèves : 0");
		_texte2.setForeground(Color.black);
		_texte2.setFont(_police);
		
		_texte3 = new JLabel("Nom du fichier : ");
		_texte3.setForeground(Color.black);
		_texte3.setFont(_police);
		
		_nomFichier = new TextField("");
		_nomFichier.setForeground(Color.black);
		_nomFichier.setFont(_police);

		_texte4 = new JLabel("Identifiant unique de la classe : ");
		_texte4.setForeground(Color.black);
		_texte4.setFont(_police);
		
		_id = new TextField("");
		_id.setForeground(Color.black);
		_id.setFont(_police);

		_lesEleves = new DefaultListModel();
		_listeEleves = new JListJButton(_lesEleves);
		_listeEleves.setFont(_police);
		_listeEleves.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_listeEleves.setLayoutOrientation(JList.VERTICAL);
		_listeEleves.setCellRenderer ( new EleveCellRenderer());
		_listeEleves.addMouseListener(new JListMouseListener(_listeEleves));

		_scrollEleves = new JScrollPane(_listeEleves);
		_scrollEleves.setMinimumSize(new Dimension(800, 350));
		_scrollEleves.setOpaque(false);

		Box boite = Box.createVerticalBox();
		boite.setOpaque(false);
		
		
		this.setLayout(new BorderLayout());

		// Panel decrivant les champs de la classe.
		JPanel pChampsClasse = new JPanel(new GridLayout(2, 2, 10, 10));
		pChampsClasse.setOpaque(false);
		// Two-by-two grid filled row by row: name, student count, then file name and identifier.
		Box BoiteLigne;
		BoiteLigne = Box.createHorizontalBox();
		BoiteLigne.setOpaque(false);
		BoiteLigne.add(_texte1);
		BoiteLigne.add(_nom);
		pChampsClasse.add(BoiteLigne);
		BoiteLigne = Box.createHorizontalBox();
		BoiteLigne.setOpaque(false);
		BoiteLigne.add(_texte2);
		pChampsClasse.add(BoiteLigne);
		BoiteLigne = Box.createHorizontalBox();
		BoiteLigne.setOpaque(false);
		BoiteLigne.add(_texte3);
		BoiteLigne.add(_nomFichier);
		pChampsClasse.add(BoiteLigne);
		BoiteLigne = Box.createHorizontalBox();
		BoiteLigne.setOpaque(false);
		BoiteLigne.add(_texte4);
		BoiteLigne.add(_id);
		pChampsClasse.add(BoiteLigne);
		boite.add(pChampsClasse);

		boite.add(Box.createRigidArea(new Dimension(0, 10)));
		
		// Panel contenant la liste des élèves.
		_pListeEleves = new JPanel(new BorderLayout());
		JLabel t = new JLabel("Les élèves :", SwingConstants.LEFT);
		t.setFont(_police);
		Box boutons = Box.createVerticalBox();
		boutons.add(_bAjouterEleve);
		if (_bEnregistrer != null) boutons.add(_bEnregistrer);
		// The glue pushes the back button to the bottom of the column, below the add and save
		// buttons.
		boutons.add(Box.createVerticalGlue());
		if (_bPrecedent != null) boutons.add(_bPrecedent);
		_pListeEleves.add(t, BorderLayout.NORTH);
		_pListeEleves.add(_scrollEleves, BorderLayout.CENTER);
		_pListeEleves.add(boutons, BorderLayout.EAST);
		boite.add(_pListeEleves);
		
		add(boite);
		
		boite.setBorder(BorderFactory.createEmptyBorder(20,30,20,30));
	}

	/**
	 * Interception des événements.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		// *********** Boutons **************
		if (source == _bPrecedent) _app.setPanneau("SelectClasse");
		
		if (source == _bAjouterEleve)
		{
			// The typed name is copied into _classe before the new student is created with it,
			// which needs init to have set _classe. The Eleve returned by setEleve, not e, is the
			// one opened for editing.
			_classe.setNom(_nom.getText().trim());
			Eleve e = new Eleve(_app , _classe);
			Eleve eleve = _app.setEleve(e);
			((TbiAdmin)_app).editerEleve(eleve);
		}

		if (source == _bEnregistrer)
		{
			// Checks run in this order, and the first failure shows its message and stops the
			// save: empty file name, empty identifier, then an identifier already used by another
			// class.
			if (_nomFichier.getText().trim().equals(""))
			{
				_app.message("Il faut saisir un nom de fichier...", TbiApp.MESSAGE_ERREUR);
				return;
			}
			if (_id.getText().trim().equals(""))
			{
				_app.message("Il faut saisir un identifiant unique pour la classe...", TbiApp.MESSAGE_ERREUR);
				return;
			}
			if (!_app.verifieUniciteIdClasse(_classe, _id.getText()))
			{
				_app.message("l'identifiant unique de la classe est déjà attribué à une autre...", TbiApp.MESSAGE_AVERTISSEMENT);
				return;
			}

			String nomFichier = genereNomFichier();
			// enregistrerClasse is reached only when the write reports success; otherwise an error
			// message is shown.
			if (_classe.enregistrer(nomFichier, _nom.getText(), _id.getText()))
			{
				((TbiAdmin) _app).enregistrerClasse(_classe);
				_app.message("Enregistrement de la classe '"+_nom.getText()+"' effectué", TbiApp.MESSAGE_INFORMATION);
			}
			else
			{
				_app.message("Problème lors de l'enregistrement de la classe '"+_nom.getText()+"'", TbiApp.MESSAGE_ERREUR);
			}
		}


	}


	 /**
	  * Génération d'un nom de fichier tel que xxx-classe.zip
	  */
	 public String genereNomFichier()
	 {
		 // Example: with no separator, 'cm2' becomes the classes folder, the separator and
		 // 'cm2-classe.zip'. Text that already contains a separator is taken as a full path and
		 // only gets the suffix if it lacks one. The suffix test ignores case, so 'cm2-Classe.ZIP'
		 // is left unchanged.
		 String retour = _nomFichier.getText().trim();
		 
		 // Si le nom de fichier contient déjà un separator,
		 // on considère qu'on a affaire à un chemin complet.
		 // Sinon, on lui ajoute le chemin du dossier des classes...
		 if (_nomFichier.getText().indexOf(File.separator)<0)
			 retour = _app.getCheminDesClasses() + File.separator + _nomFichier.getText().trim();
		 
		 // Le nom de fichier contient-il bien le suffixe de classe ?
		 if (!retour.toLowerCase().endsWith("-classe.zip")) retour += "-classe.zip";
		 
		 return retour;
	 }
	 
	/**
	 * Mise à jour de la liste d'élèves.
	 */
	public void updateListe()
	{
		// Clearing first means students removed from the class disappear from the list; with no
		// class the list stays empty and the count reads 0.
		_lesEleves.clear();
		if (_classe != null) 
		{
			ArrayList lesEleves = _classe.getLesEleves();
			for(int i=0; i<lesEleves.size(); i++)
			{
				_lesEleves.addElement(lesEleves.get(i));
			}
		}
		_texte2.setText("Nombre d'élèves : "+((_classe!=null)?_classe.size():0));
	}


	/**
	 * Initialisation de la fenêtre.
	 */
	public void init()
	{
		// If the application has no current class, the text fields keep whatever they showed
		// before and only the list is refreshed.
		_classe = _app.getClasse();
		if (_classe != null)
		{
			_nom.setText(_classe.getNom());
			_id.setText(_classe.getId());
			if (_classe.getFichier() != null) _nomFichier.setText(_classe.getFichier());
			// Once the class is saved with a non-empty identifier, the identifier field is
			// disabled so it cannot be changed; otherwise it stays editable.
			if (_classe.estEnregistree() && !_id.getText().equals("")) _id.setEnabled(false);
			else _id.setEnabled(true);
		}
		updateListe();
	}
	

}
