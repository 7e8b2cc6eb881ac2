/*
 * Swing screen where the user picks one class and then some of its students before moving on.
 * Selecting a class fills the student list and checks "Tous", which selects every student. Each
 * radio pair above the student list adds a sort criterion to _lesParametresDeTri, and the list is
 * then rebuilt from the class sorted with Eleve.getComparator over those criteria. The Suivant
 * button is visible only while at least one student is selected. Other screens read the choice
 * through getElevesSelectionnes and getClasseSelectionnee. init must run before the screen is
 * used, because it installs the class model.
 */
package net.lornelia.TbiAdmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.lornelia.TbiGeneral.Classe;
import net.lornelia.TbiGeneral.Eleve;
import net.lornelia.TbiGeneral.Panneau;
import net.lornelia.TbiGeneral.ParametreDeTri;
import net.lornelia.TbiGeneral.bouton;

public class PanelSelectEleves extends Panneau implements ListSelectionListener, ItemListener{
	private static final long serialVersionUID = 1L;

	private JList _listeClasses, _listeEleves;
	private JScrollPane _scClasses, _scEleves;
	private JCheckBox _cbEleves;
	private bouton _bSuivant;
	private JRadioButton _rbPresentNonPresent, _rbNonPresentPresent, _rbNomAZ,
			_rbNomZA, _rbPrenomAZ, _rbPrenomZA, _rbNomUsuelAZ, _rbNomUsuelZA,
			_rbSexeMF, _rbSexeFM, _rbDateNaissance09, _rbDateNaissance90,
			_rbNiveauPG, _rbNiveauGP;
	private ButtonGroup _bgPresence, _bgNom, _bgPrenom, _bgNomUsuel, _bgSexe,
			_bgDateNaissance, _bgNiveau;
	private bouton _bReinitialiser;
	/**
	 * Class whose students are shown. valueChanged sets it; it stays null until a class is picked.
	 * The reset and sort paths use it to reload the students.
	 */
	private Classe _classeSelectionnee = null;
	/**
	 * Ordered sort criteria, holding at most one direction per field, because choosing one
	 * direction of a pair replaces the other. Eleve.getComparator receives them in this order.
	 */
	private ArrayList<ParametreDeTri> _lesParametresDeTri;

	public PanelSelectEleves(TbiAdmin app) {
		super(app);
		_lesParametresDeTri = new ArrayList<ParametreDeTri>();
		// Reassigns the inherited font to a 20-point copy, so every later setFont call in this
		// constructor uses the larger size.
		_police = _police.deriveFont(20f);
		// -----------------------------------------
		// Liste des classes
		// -----------------------------------------
		_listeClasses = new JList();
		_listeClasses.setFont(_police);
		// Single selection, so valueChanged reads exactly one Classe through getSelectedValue.
		_listeClasses.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_listeClasses.setLayoutOrientation(JList.VERTICAL);
		_listeClasses.addListSelectionListener(this);
		_scClasses = new JScrollPane(_listeClasses);
		_scClasses.setOpaque(false);
		_scClasses.setMinimumSize(new Dimension(800, 200));

		// -----------------------------------------
		// Liste des eleves
		// -----------------------------------------
		_listeEleves = new JList();
		_listeEleves.setFont(_police);
		// Interval selection is what lets "Tous" select the whole range 0..size-1 in one call.
		_listeEleves
				.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		_listeEleves.setLayoutOrientation(JList.VERTICAL);
		_listeEleves.addListSelectionListener(this);
		
		//	Renderer - Personnalisation de l'apparence d'un item de la liste
		_listeEleves.setCellRenderer(new EleveCellRenderer(false));
		
		_scEleves = new JScrollPane(_listeEleves);
		_scEleves.setOpaque(false);
		_scEleves.setMinimumSize(new Dimension(800, 300));

		_cbEleves = new JCheckBox("Tous");
		_cbEleves.setOpaque(false);
		_cbEleves.setFont(_police);
		// Listening for item events means both checking and unchecking reach itemStateChanged.
		_cbEleves.addItemListener(this);

		// -----------------------------------------
		// Panneau de tri
		// -----------------------------------------
		JPanel panneauTri = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panneauTri.setOpaque(true);
		panneauTri.setBackground(new Color(190, 190, 190));
		// -----------------------------------------
		// Boutons de la presence
		// -----------------------------------------
		JPanel pPresence = new JPanel(new GridLayout(2, 1));
		// Each sort pair takes the ItemEleve width and height constants for the same field, so the
		// strip of pairs is sized by those field dimensions.
		pPresence.setOpaque(false);
		pPresence.setPreferredSize(new Dimension(ItemEleve.lPresent,
				ItemEleve.hPresent));
		panneauTri.add(pPresence);
		_rbPresentNonPresent = new JRadioButton("P");
		_rbPresentNonPresent.setOpaque(false);
		_rbPresentNonPresent.addItemListener(this);
		pPresence.add(_rbPresentNonPresent);
		_rbNonPresentPresent = new JRadioButton("A");
		_rbNonPresentPresent.setOpaque(false);
		_rbNonPresentPresent.addItemListener(this);
		// The group makes the two directions exclusive. Selecting one fires a DESELECTED event for
		// the other, which itemStateChanged ignores.
		_bgPresence = new ButtonGroup();
		_bgPresence.add(_rbPresentNonPresent);
		_bgPresence.add(_rbNonPresentPresent);
		pPresence.add(_rbNonPresentPresent);
		// -----------------------------------------------------
		// Boutons du Nom
		// -----------------------------------------------------
		JPanel pNom = new JPanel(new GridLayout(2, 1));
		pNom.setOpaque(false);
		pNom.setPreferredSize(new Dimension(ItemEleve.lNom, ItemEleve.hNom));
		panneauTri.add(pNom);
		_rbNomAZ = new JRadioButton("A->Z");
		_rbNomAZ.setOpaque(false);
		_rbNomAZ.addItemListener(this);
		pNom.add(_rbNomAZ);
		_rbNomZA = new JRadioButton("Z->A");
		_rbNomZA.setOpaque(false);
		_rbNomZA.addItemListener(this);
		_bgNom = new ButtonGroup();
		_bgNom.add(_rbNomAZ);
		_bgNom.add(_rbNomZA);
		pNom.add(_rbNomZA);
		// -----------------------------------------------------
		// Boutons du Prenom
		// -----------------------------------------------------
		JPanel pPrenom = new JPanel(new GridLayout(2, 1));
		pPrenom.setOpaque(false);
		pPrenom.setPreferredSize(new Dimension(ItemEleve.lPrenom,
				ItemEleve.hPrenom));
		panneauTri.add(pPrenom);
		_rbPrenomAZ = new JRadioButton("A -> Z");
		_rbPrenomAZ.setOpaque(false);
		_rbPrenomAZ.addItemListener(this);
		pPrenom.add(_rbPrenomAZ);
		_rbPrenomZA = new JRadioButton("Z -> A");
		_rbPrenomZA.setOpaque(false);
		_rbPrenomZA.addItemListener(this);
		_bgPrenom = new ButtonGroup();
		_bgPrenom.add(_rbPrenomAZ);
		_bgPrenom.add(_rbPrenomZA);
		pPrenom.add(_rbPrenomZA);
		// -----------------------------------------------------
		// Boutons du NomUsuel
		// -----------------------------------------------------
		JPanel pNomUsuel = new JPanel(new GridLayout(2, 1));
		pNomUsuel.setOpaque(false);
		pNomUsuel.setPreferredSize(new Dimension(ItemEleve.lNomUsuel,
				ItemEleve.hNomUsuel));
		panneauTri.add(pNomUsuel);
		_rbNomUsuelAZ = new JRadioButton("A->Z");
		_rbNomUsuelAZ.setOpaque(false);
		_rbNomUsuelAZ.addItemListener(this);
		pNomUsuel.add(_rbNomUsuelAZ);
		_rbNomUsuelZA = new JRadioButton("Z->A");
		_rbNomUsuelZA.setOpaque(false);
		_rbNomUsuelZA.addItemListener(this);
		pNomUsuel.add(_rbNomUsuelZA);
		_bgNomUsuel = new ButtonGroup();
		_bgNomUsuel.add(_rbNomUsuelAZ);
		_bgNomUsuel.add(_rbNomUsuelZA);
		// -----------------------------------------------------
		// Boutons du Sexe
		// -----------------------------------------------------
		JPanel pSexe = new JPanel(new GridLayout(2, 1));
		pSexe.setOpaque(false);
		pSexe
				.setPreferredSize(new Dimension(ItemEleve.lSexe,
						ItemEleve.hSexe));
		panneauTri.add(pSexe);
		_rbSexeMF = new JRadioButton("M->F");
		_rbSexeMF.setOpaque(false);
		_rbSexeMF.addItemListener(this);
		pSexe.add(_rbSexeMF);
		_rbSexeFM = new JRadioButton("F->M");
		_rbSexeFM.setOpaque(false);
		_rbSexeFM.addItemListener(this);
		pSexe.add(_rbSexeFM);
		_bgSexe = new ButtonGroup();
		_bgSexe.add(_rbSexeMF);
		_bgSexe.add(_rbSexeFM);

		// -----------------------------------------------------
		// Boutons de la Date de naissance
		// -----------------------------------------------------
		JPanel pDateNaissance = new JPanel(new GridLayout(2, 1));
		pDateNaissance.setOpaque(false);
		panneauTri.add(pDateNaissance);
		_rbDateNaissance09 = new JRadioButton("Jeune -> Age");
		_rbDateNaissance09.setOpaque(false);
		_rbDateNaissance09.addItemListener(this);
		pDateNaissance.add(_rbDateNaissance09);
		_rbDateNaissance90 = new JRadioButton("Age -> Jeune");
		_rbDateNaissance90.setOpaque(false);
		_rbDateNaissance90.addItemListener(this);
		_bgDateNaissance = new ButtonGroup();
		_bgDateNaissance.add(_rbDateNaissance09);
		_bgDateNaissance.add(_rbDateNaissance90);
		pDateNaissance.add(_rbDateNaissance90);
		pDateNaissance.setPreferredSize(new Dimension(
				ItemEleve.lDateNaissance, ItemEleve.hDateNaissance));
		// -----------------------------------------------------
		// Boutons du Niveau
		// -----------------------------------------------------
		JPanel pNiveau = new JPanel(new GridLayout(2, 1));
		pNiveau.setOpaque(false);
		pNiveau.setPreferredSize(new Dimension(ItemEleve.lNiveau,
				ItemEleve.hNiveau));
		panneauTri.add(pNiveau);
		_rbNiveauPG = new JRadioButton("P->G");
		_rbNiveauPG.setOpaque(false);
		_rbNiveauPG.addItemListener(this);
		pNiveau.add(_rbNiveauPG);
		_rbNiveauGP = new JRadioButton("G->P");
		_rbNiveauGP.setOpaque(false);
		_rbNiveauGP.addItemListener(this);
		pNiveau.add(_rbNiveauGP);
		_bgNiveau = new ButtonGroup();
		_bgNiveau.add(_rbNiveauPG);
		_bgNiveau.add(_rbNiveauGP);

		// -----------------------------------------------------------------------------------
		// -- Panneau Haut-Gauche
		// -----------------------------------------------------------------------------------
		Box boxClasses = Box.createVerticalBox();
		JLabel lHaut = new JLabel("Choisissez la classe...", SwingConstants.LEFT);
		lHaut.setFont(_police);
		lHaut.setAlignmentX(Component.CENTER_ALIGNMENT);
		boxClasses.add(lHaut);
		_scClasses.setAlignmentX(Component.CENTER_ALIGNMENT);
		boxClasses.add(_scClasses);

		// -----------------------------------------------------------------------------------
		// -- Panneau Bas-Gauche
		// -----------------------------------------------------------------------------------
		Box boxEleves = Box.createVerticalBox();
		Box boxChoixEleves = Box.createHorizontalBox();
		JLabel lChoixEleves = new JLabel("Choisissez les élèves...", SwingConstants.LEFT);
		lChoixEleves.setFont(_police);
		boxChoixEleves.add(Box.createHorizontalGlue());
		boxChoixEleves.add(lChoixEleves);
		boxChoixEleves.add(Box.createHorizontalGlue());
		boxChoixEleves.add(_cbEleves);
		boxChoixEleves.setAlignmentX(Component.CENTER_ALIGNMENT);
		boxEleves.add(boxChoixEleves);
		JPanel panneauMilieu = new JPanel(new BorderLayout());
		panneauMilieu.add(panneauTri, BorderLayout.NORTH);
		panneauMilieu.add(_scEleves, BorderLayout.CENTER);
		panneauMilieu.setAlignmentX(Component.CENTER_ALIGNMENT);
		boxEleves.add(panneauMilieu);
		
		// -----------------------------------------------------------------------------------
		// -- Panneau des boutons
		// -----------------------------------------------------------------------------------
		Box boxBoutons = Box.createHorizontalBox();
		boxBoutons.add(Box.createHorizontalGlue());
		// Each image button is built in its own try block. If one resource fails to load, it is
		// logged and only that button is left out; the following buttons are still built.
		try {
			_bPrecedent = new bouton(_app.getRessourceByConf("boutonprecedent"));
			_bPrecedent.addActionListener(this);
			boxBoutons.add(_bPrecedent);
			boxBoutons.add(Box.createHorizontalStrut(30));
		}
		catch (Exception e) {
			_app.log(e);
		}
		try {
			_bSuivant = new bouton(_app.getRessourceByConf("boutonsuivant"));
			_bSuivant.addActionListener(this);
			boxBoutons.add(_bSuivant);
			boxBoutons.add(Box.createHorizontalGlue());
		}
		catch (Exception e) {
			_app.log(e);
		}
		try {
			_bReinitialiser = new bouton(_app.getRessourceByConf("boutonreinitialiser"));
			_bReinitialiser.addActionListener(this);
			// The reset button is added after the seven radio panels, so it ends up at the end of
			// the sort strip's flow row.
			panneauTri.add(_bReinitialiser);
		}
		catch (Exception e) {
			_app.log(e);
		}		

		// Three cells are stacked in column 0: classes in rows 0-1, students in rows 2-5 and
		// buttons in row 6. Because gc is reused, the ipady of 20 set for the students also
		// applies to the button box.
		setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridheight = 2;
		add(boxClasses, gc);
		
		gc.gridx = 0;
		gc.gridy = 2;
		gc.ipady = 20;
		gc.gridheight = 4;
		add(boxEleves, gc);
		
		gc.gridx = 0;
		gc.gridy = 6;
		gc.gridheight = 1;
		add(boxBoutons, gc);
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Navigation goes by panel name through the application; the reset button instead restores
		// the unsorted view.
		if (o == _bPrecedent)
			_app.setPanneau("SelectConfGest");
		if (o == _bSuivant)
			_app.setPanneau("SelectApplications");
		if (o == _bReinitialiser) {
			// Clearing the groups fires only DESELECTED events, so no criterion is added back. The
			// students are then reloaded in the class's own order from getLesEleves.
			_lesParametresDeTri.clear();
			_bgPresence.clearSelection();
			_bgNom.clearSelection();
			_bgPrenom.clearSelection();
			_bgNomUsuel.clearSelection();
			_bgSexe.clearSelection();
			_bgDateNaissance.clearSelection();
			_bgNiveau.clearSelection();
			if (_classeSelectionnee != null)
				majListeEleves(_classeSelectionnee.getLesEleves());
		}
	}

	/**
	 * Callback lorsque la selection de la classe ou des élèves change
	 * */
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events fired while a selection is still changing are skipped; only the
		// final state is handled.
		if (e.getValueIsAdjusting() == false) {
			if (e.getSource() == _listeClasses) {
				// getSelectedValue is null when the class selection is cleared, for example when
				// init replaces the class model. In that case the student list keeps its current
				// model.
				_classeSelectionnee = (Classe)_listeClasses.getSelectedValue();
				if(_classeSelectionnee != null)
					majListeEleves(_classeSelectionnee.getLesEleves());
				// Unchecking first guarantees a real state change. setSelected(true) on a box that
				// is already checked fires no ItemEvent, and then the new class's students would
				// not all be selected.
				if (_cbEleves.isSelected())
					_cbEleves.setSelected(false);
				_cbEleves.setSelected(true);
			} else if (e.getSource() == _listeEleves) {
			}
			// This runs for both lists, so a change in the student list, with its empty branch,
			// still updates the visibility of Suivant.
			verifiePossibiliteBoutonSuivant();
		}
	}

	/**
	 * Callback lorsque la case a cocher Tous ou des boutons Radio changent
	 * */
	public void itemStateChanged(ItemEvent ie) {
		// With no students listed, "Tous" and the sort buttons do nothing. This keeps
		// selectionneTousLesEleves from computing an interval of 0..-1 and keeps the sort from
		// running before a class has filled the list.
		if (_listeEleves.getModel() == null || _listeEleves.getModel().getSize() <= 0)
			return;
		if (ie.getSource() == _cbEleves)
			selectionneTousLesEleves(_cbEleves.isSelected());
		// Only SELECTED events add a criterion. Each button passes its own direction and the
		// opposite direction of the same field.
		if (ie.getSource() == _rbPresentNonPresent
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.PRESENT_DESC, Eleve.PRESENT_ASC);

		if (ie.getSource() == _rbNonPresentPresent
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.PRESENT_ASC, Eleve.PRESENT_DESC);

		if (ie.getSource() == _rbNomAZ
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.NOM_ASC, Eleve.NOM_DESC);

		if (ie.getSource() == _rbNomZA
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.NOM_DESC, Eleve.NOM_ASC);

		if (ie.getSource() == _rbPrenomAZ
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.PRENOM_ASC, Eleve.PRENOM_DESC);

		if (ie.getSource() == _rbPrenomZA
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.PRENOM_DESC, Eleve.PRENOM_ASC);

		if (ie.getSource() == _rbNomUsuelAZ
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.NOMUSUEL_ASC, Eleve.NOMUSUEL_DESC);

		if (ie.getSource() == _rbNomUsuelZA
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.NOMUSUEL_DESC, Eleve.NOMUSUEL_ASC);

		if (ie.getSource() == _rbSexeMF
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.SEXE_ASC, Eleve.SEXE_DESC);

		if (ie.getSource() == _rbSexeFM
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.SEXE_DESC, Eleve.SEXE_ASC);

		// The young-to-old button passes DNAISSANCE_DESC, and the old-to-young button passes
		// DNAISSANCE_ASC.
		if (ie.getSource() == _rbDateNaissance09
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.DNAISSANCE_DESC, Eleve.DNAISSANCE_ASC);

		if (ie.getSource() == _rbDateNaissance90
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.DNAISSANCE_ASC, Eleve.DNAISSANCE_DESC);

		if (ie.getSource() == _rbNiveauPG
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.NIVEAU_ASC, Eleve.NIVEAU_DESC);
		if (ie.getSource() == _rbNiveauGP
				&& ie.getStateChange() == ItemEvent.SELECTED)
			ajouteParametreDeTri(Eleve.NIVEAU_DESC, Eleve.NIVEAU_ASC);
	}

	/**
	 * Ajoute, à la list de tris, le paramètres idAjout et retire l'éventuel
	 * paramètre opposé idOppose, puis met à jour la liste des élèves
	 * 
	 * @param idAjout
	 *            - Paramètre à ajouter
	 * @param idOppose
	 *            - Paramètre opposé à retirer éventuellement
	 */
	private void ajouteParametreDeTri(int idAjout, int idOppose) {
		// Scans for the same or the opposite id. If the same id is found, nothing changes and no
		// re-sort happens. If the opposite id is found, it is removed. Example: with [NOM_ASC,
		// SEXE_ASC], choosing Nom Z->A removes NOM_ASC and leads to [SEXE_ASC, NOM_DESC].
		for (int i = 0; i < _lesParametresDeTri.size(); i++) {
			final ParametreDeTri dt = _lesParametresDeTri.get(i);
			if (dt.getId() == idAjout)
				return;
			else if (dt.getId() == idOppose) {
				_lesParametresDeTri.remove(i);
				break;
			}
		}
		// The new criterion is appended, so a newly chosen field, or one whose direction just
		// flipped, comes after the fields chosen earlier.
		_lesParametresDeTri.add(new ParametreDeTri(idAjout, ""));
		// The class returns its students ordered by the comparator built from the whole criteria
		// list, and that ordered list replaces the displayed one.
		if (_classeSelectionnee != null)
			majListeEleves(_classeSelectionnee
					.tri(Eleve.getComparator(_lesParametresDeTri)));

	}

	/** Met à jour la liste des élèves de la classe sélectionnée **/
	private void majListeEleves(ArrayList<Eleve> lesEleves) {
		// A new model is built on each call. JList.setModel clears the current selection, so
		// students chosen before a sort or reset are no longer selected afterwards.
		final DefaultListModel model = new DefaultListModel();
		for (int i = 0; i < lesEleves.size(); i++)
			model.addElement(lesEleves.get(i));
		_listeEleves.setModel(model);
	}

	/**
	 * Selectionne tous les élèves de la classe
	 * 
	 * @param selectionner
	 *            - Si selectionner vaut vrai, on selectionne tous les élèves,
	 *            sinon, on déselectionne tous les élèves.
	 * */
	private void selectionneTousLesEleves(boolean selectionner) {
		ListModel model = _listeEleves.getModel();
		// Example: with 25 students the interval is 0..24. itemStateChanged has already ensured
		// the size is at least one.
		if (selectionner)
			_listeEleves.setSelectionInterval(0, model.getSize() - 1);
		else
			_listeEleves.setSelectedIndices(new int[0]);
		// Both branches change the selection, so the visibility of Suivant is re-evaluated here.
		verifiePossibiliteBoutonSuivant();
	}

	public Vector<Eleve> getElevesSelectionnes() {
		// Selected values come back in ascending index order, so the vector follows the displayed
		// sort. With nothing selected, the result is an empty vector.
		Object[] lesJEleves = _listeEleves.getSelectedValues();
		Vector<Eleve> lesETheoriques = new Vector<Eleve>();
		if(lesJEleves != null)
			for (int i = 0; i < lesJEleves.length; i++) 
				lesETheoriques.add((Eleve) lesJEleves[i]);

		return lesETheoriques;
	}
	
	public Classe getClasseSelectionnee(){	
		// Reads the list itself rather than _classeSelectionnee; the two match once valueChanged
		// has handled the last selection.
		return (Classe)_listeClasses.getSelectedValue();
	}
	

	private void verifiePossibiliteBoutonSuivant() {
		// getSelectedIndex is -1 when no student is selected, and that hides the button.
		if (_bSuivant == null)
			return;
		if (_listeEleves.getSelectedIndex() > -1)
			_bSuivant.setVisible(true);
		else
			_bSuivant.setVisible(false);
	}
	
	
	@Override
	public void agenceLesComposants() {
		// Example: a panel of 1200x900 gives l=900 and h=300, so the class list is fixed at
		// 900x150 and the student list at 900x300.
		Dimension d = getSize();
		final int l = (d.width * 3) / 4;
		final int h = d.height / 3;
		final Dimension dListeClasse = new Dimension(l, h / 2);
		final Dimension dListeEleves = new Dimension(l, h);
		// Setting the minimum, maximum and preferred sizes to the same value pins each scroll
		// pane, so the boxes and the grid bag cannot stretch or shrink it.
		_scClasses.setMinimumSize(dListeClasse);
		_scClasses.setMaximumSize(dListeClasse);
		_scClasses.setPreferredSize(dListeClasse);
		_scEleves.setMinimumSize(dListeEleves);
		_scEleves.setMaximumSize(dListeEleves);
		_scEleves.setPreferredSize(dListeEleves);
		// Triggers a new layout so the new sizes take effect.
		this.revalidate();
	}

	@Override
	public void init() {
		super.init();
		// The classes are loaded only when the application has none yet. Later calls reuse the
		// same model.
		if(_app.getLesClasses() == null)
			_app.chargeLesClasses(this);
		_listeClasses.setModel(_app.getLesClasses());
		// An empty student model clears any previous class's students and selection. The following
		// check then hides Suivant.
		_listeEleves.setModel(new DefaultListModel());
		verifiePossibiliteBoutonSuivant();
	}

	
	@Override
	public void setEnabled(boolean b) {
		// Besides the list, each Classe's getItemClasse component is switched, when the
		// application has a class model.
		_listeClasses.setEnabled(b);
		DefaultListModel classes = _app.getLesClasses();
		if(classes != null)
			for (int i = 0; i < classes.size(); i++) {
				final Classe c = (Classe) classes.elementAt(i);
				c.getItemClasse().setEnabled(b);
			}
	}
}
