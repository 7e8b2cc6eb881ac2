/*
 * Builds a configuration screen with three settings: mouse cursor size, the classes directory, and
 * whether an interactive whiteboard is used along with its screen position and size. The
 * constructor lays out the widgets. init() fills them from the application's stored configuration
 * strings. actionPerformed reacts to the buttons and radio choices. On save, preEnregistrer copies
 * the widget values into the application object, and only then is the configuration written out,
 * so each save depends on that order.
 */
package net.lornelia.TbiAdmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import net.lornelia.TbiGeneral.Panneau;
import net.lornelia.TbiGeneral.TbiApp;
import net.lornelia.TbiGeneral.bouton;

public class PanelConfTbi extends Panneau {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Builds the layout: the action buttons sit on the east side, and the three setting groups are
	 * stacked vertically in the centre with glue between them. Initial selections come from the
	 * application's current values. The stored configuration is only applied later, by init().
	 */
	public PanelConfTbi(TbiAdmin app) {
		super(app);
		
		JPanel panMilieu = new JPanel( new BorderLayout() );
		panMilieu.setOpaque(false);
		
		Box bMilieu = Box.createVerticalBox();
		bMilieu.setOpaque(false);
		
		setLayout( new BorderLayout() );
		
		// Each button's image resource is loaded separately, so a failure is logged and
		// construction goes on with the remaining widgets.
		try {
			this._bEnregistrer = new bouton( app.getRessourceByConf( "boutonenregistrer" ) );
			this._bEnregistrer.addActionListener( this );
		} catch( Exception e ) {
			_app.log( e );
		}

		try {
			this._bPrecedent = new bouton( app.getRessourceByConf( "boutonprecedent" ) );
			this._bPrecedent.addActionListener( this );
		} catch ( Exception e ) {
			_app.log( e );
		}
		
		try {
			this._bChoisir = new bouton( app.getRessourceByConf( "boutonchoisir" ) );
			this._bChoisir.addActionListener( this );
		} catch ( Exception e ) {
			_app.log( e );
		}

		Box bSud = Box.createVerticalBox();
		if ( this._bEnregistrer != null ) bSud.add( this._bEnregistrer );
		bSud.add( Box.createVerticalGlue() );
		if ( this._bPrecedent != null ) bSud.add( this._bPrecedent );
		panMilieu.add( bSud, BorderLayout.EAST );
		
		this._brTailleSouris1 = new JRadioButton( "1 (32x32)" );
		this._brTailleSouris1.setFont( this._police );
		this._brTailleSouris1.setOpaque( false );
		// Only a cursor size of 1, 2 or 3 preselects a button. Any other value leaves all three
		// unselected until init() runs.
		if ( this._app.getTailleCurseur() == 1 )
			this._brTailleSouris1.setSelected( true );
		this._brTailleSouris2 = new JRadioButton( "2 (64x64)" );
		this._brTailleSouris2.setFont( this._police );
		this._brTailleSouris2.setOpaque( false );
		if ( this._app.getTailleCurseur() == 2 )
			this._brTailleSouris2.setSelected( true );
		this._brTailleSouris3 = new JRadioButton( "3 (128x128)" );
		this._brTailleSouris3.setFont( this._police );
		this._brTailleSouris3.setOpaque( false );
		if ( this._app.getTailleCurseur() == 3 )
			this._brTailleSouris3.setSelected( true );
		
		// One group per setting keeps each choice exclusive. The variable is reused further down
		// for the yes/no pair, which forms a separate group.
		ButtonGroup groupe = new ButtonGroup();
		groupe.add( this._brTailleSouris1 );
		groupe.add( this._brTailleSouris2 );
		groupe.add( this._brTailleSouris3 );
		
		JPanel centre = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
		centre.setOpaque( false );
		centre.add( this._brTailleSouris1 );
		centre.add( this._brTailleSouris2 );
		centre.add( this._brTailleSouris3 );
		
		// Panel chemin des classes
		JLabel labelCheminClasses = new JLabel( "Chemin des classes", JLabel.CENTER );
		labelCheminClasses.setFont( this._police );
		labelCheminClasses.setOpaque( true );
		labelCheminClasses.setBackground( Color.lightGray );
		labelCheminClasses.setAlignmentX( JLabel.CENTER_ALIGNMENT );
		// Left empty here. init() loads the stored directory into it, and the Choisir button can
		// also fill it.
		this._tfCheminDesClasses = new JTextField( "" );
		this._tfCheminDesClasses.setPreferredSize( new Dimension( 450, 40 ) );
		this._tfCheminDesClasses.setFont( this._police );
		JPanel pChemin = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
		pChemin.setOpaque( false );
		pChemin.add( this._tfCheminDesClasses );
		if ( this._bChoisir != null ) pChemin.add( this._bChoisir );
		
		this._brTbiOui = new JRadioButton( "Oui" );
		this._brTbiOui.setFont( this._police );
		this._brTbiOui.setOpaque( false );
		// Unlike the cursor-size buttons, these two listen for actions, so switching the choice
		// takes effect at once rather than waiting for a save.
		if ( this._app.getAvecTbi() == true )
			this._brTbiOui.setSelected( true );
		this._brTbiOui.addActionListener( this );
		
		this._brTbiNon = new JRadioButton( "Non" );
		this._brTbiNon.setFont( this._police );
		this._brTbiNon.setOpaque( false );
		if ( this._app.getAvecTbi() == false )
			this._brTbiNon.setSelected( true );
		this._brTbiNon.addActionListener( this );		
		
		// A local bold 20-point font used only for the four coordinate fields and their labels,
		// separate from the panel's shared font.
		Font police = new Font( "SansSerif", Font.BOLD, 20 );
		
		// This sub-panel holds X, Y, width and height. updateConfTbi() shows or hides it, and the
		// constructor does not call that method, so the panel starts visible.
		this._pConfTbi = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
		this._pConfTbi.setOpaque( false );
		this._tfTbiLargeur = new JTextField( Integer.toString(this._app.getLargeurTbi()) );
		this._tfTbiLargeur.setPreferredSize( new Dimension( 60, 30 ) );
		this._tfTbiLargeur.setFont( police );
		this._tfTbiHauteur = new JTextField( Integer.toString(this._app.getHauteurTbi()) );
		this._tfTbiHauteur.setPreferredSize( new Dimension( 60, 30 ) );
		this._tfTbiHauteur.setFont( police );
		
		this._tfTbiX = new JTextField( Integer.toString(this._app.getXTbi()) );
		this._tfTbiX.setPreferredSize( new Dimension( 60, 30 ) );
		this._tfTbiX.setFont( police );
		this._tfTbiY = new JTextField( Integer.toString(this._app.getYTbi()) );
		this._tfTbiY.setPreferredSize( new Dimension( 60, 30 ) );
		this._tfTbiY.setFont( police );
		
		JLabel x = new JLabel( "X:" );
		x.setFont( police );
		JLabel y = new JLabel( "Y:" );
		y.setFont( police );
		JLabel l = new JLabel( "Largeur:" );
		l.setFont( police );
		JLabel h = new JLabel( "Hauteur:" );
		h.setFont( police );
		
		this._pConfTbi.add( x );
		this._pConfTbi.add( this._tfTbiX );
		this._pConfTbi.add( y );
		this._pConfTbi.add( this._tfTbiY );
		this._pConfTbi.add( l );
		this._pConfTbi.add( this._tfTbiLargeur );
		this._pConfTbi.add( h );
		this._pConfTbi.add( this._tfTbiHauteur );
		
		groupe = new ButtonGroup();
		groupe.add( this._brTbiOui );
		groupe.add( this._brTbiNon );

		JLabel labelTailleSouris = new JLabel( "Taille de la souris", JLabel.CENTER );
		labelTailleSouris.setFont( this._police );
		labelTailleSouris.setOpaque( true );
		labelTailleSouris.setBackground( Color.lightGray );
		labelTailleSouris.setAlignmentX( JLabel.CENTER_ALIGNMENT );
		
		centre.setAlignmentX( JPanel.CENTER_ALIGNMENT );
		
		JLabel labelTbi = new JLabel( "Avec TBI ?", JLabel.CENTER );
		labelTbi.setFont( this._police );
		labelTbi.setOpaque( true );
		labelTbi.setBackground( Color.lightGray );
		labelTbi.setAlignmentX( JLabel.CENTER_ALIGNMENT );	

		JPanel pTbi = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
		pTbi.setOpaque( false );
		pTbi.add( this._brTbiOui );
		pTbi.add( this._brTbiNon );
		
		pTbi.add( this._pConfTbi );
		pTbi.setAlignmentX( JPanel.CENTER_ALIGNMENT );
		
		bMilieu.add( Box.createVerticalGlue() );
		bMilieu.add( labelTailleSouris );
		bMilieu.add( centre );
		bMilieu.add( Box.createVerticalGlue() );
		bMilieu.add( labelCheminClasses );
		bMilieu.add( pChemin );
		bMilieu.add( Box.createVerticalGlue() );
		bMilieu.add( labelTbi );
		bMilieu.add( pTbi );
		bMilieu.add( Box.createVerticalGlue() );
		
		panMilieu.add( bMilieu, BorderLayout.CENTER );
		
		this.add( panMilieu );
		
		// Adds an empty margin of 20 pixels at top and bottom and 30 pixels at left and right
		// around the whole central area.
		int bordureX = 30;
		int bordureY = 20;
		panMilieu.setBorder(BorderFactory.createEmptyBorder(bordureY, bordureX, bordureY, bordureX) );
	}

	@Override
	public void actionPerformed( ActionEvent e) {
		Object source = e.getSource();
		
		// Changes the application's flag right away, even if the user never saves, and shows or
		// hides the coordinate fields to match.
		if ( source == this._brTbiOui ) {
			this._app.setAvecTbi( true );
			this.updateConfTbi();
		}
		if ( source == this._brTbiNon ) {
			this._app.setAvecTbi( false );
			this.updateConfTbi();
		}
		
		if ( source == this._bPrecedent )
			this._app.setPanneau( "SelectConfGest" );

		// preEnregistrer runs first, so sauveConfiguration writes the values just taken from the
		// form. Any exception, such as a non-numeric coordinate, skips the write and shows a
		// warning. Settings copied before the failing field stay applied on the application
		// object.
		if ( source == this._bEnregistrer ) {
			try {
				this.preEnregistrer();
				// Enregistrer la configuration
				this._app.sauveConfiguration();
			} catch ( Exception ee ) {
				// Message d'erreur
				this._app.message( "Erreur dans l'un des champs...", TbiApp.MESSAGE_AVERTISSEMENT );
			}
		}
		
		if( source == this._bChoisir ) {
			// The chooser opens in the current classes directory and allows only directories. A
			// choice changes only the text field; the application's path is updated on the next
			// save.
			final JFileChooser fc = new JFileChooser( this._app.getCheminDesClasses() );
			fc.setAcceptAllFileFilterUsed( false );
			fc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
			if( fc.showDialog( this._app, "Choisir le répertoire contenant les classes" ) == JFileChooser.APPROVE_OPTION ) {
				File choix = fc.getSelectedFile();
				this._tfCheminDesClasses.setText( choix.getAbsolutePath() );
			}
			fc.setSelectedFile( null );
		}
	}

	/**
	 * Shows the coordinate fields only while the application's flag says a whiteboard is in use.
	 */
	private void updateConfTbi() {
		if ( this._app.getAvecTbi() == true )
			this._pConfTbi.setVisible( true );
		else
			this._pConfTbi.setVisible( false );
	}

	@Override
	public void init() {
		// The comparison ignores case, so "OUI" and "Oui" both count as yes, and any other value
		// counts as no.
		if ( this._app.getConfiguration( "tbi" ).toLowerCase().equals( "oui" ) ) {
			this._app.setAvecTbi( true );
			this._brTbiOui.setSelected( true );
		} else {
			this._app.setAvecTbi( false );
			this._brTbiNon.setSelected( true );
		}
		
		this._tfTbiLargeur.setText( this._app.getConfiguration( "largeur-ecran-tbi" ) );
		this._tfTbiHauteur.setText( this._app.getConfiguration( "hauteur-ecran-tbi" ) );
		this._tfTbiX.setText( this._app.getConfiguration( "coordx-ecran-tbi" ) );
		this._tfTbiY.setText( this._app.getConfiguration( "coordy-ecran-tbi" ) );
		
		// The values "1" and "2" map to sizes 1 and 2. Any other value, including "3", "4" or an
		// empty string, falls through to size 3.
		if ( this._app.getConfiguration( "taillecurseur" ).equals( "1" ) ) {
			this._brTailleSouris1.setSelected( true );
			this._app.setTailleCurseur( 1 );
		} else if ( this._app.getConfiguration( "taillecurseur" ).equals( "2" ) ) {
			this._brTailleSouris2.setSelected( true );
			this._app.setTailleCurseur( 2 );
		} else {
			this._brTailleSouris3.setSelected( true );
			this._app.setTailleCurseur( 3 );
		}
		
		this._tfCheminDesClasses.setText( this._app.getConfiguration( "chemindesclasses" ) );
		// Called last, so the coordinate panel's visibility matches the flag that was just set.
		this.updateConfTbi();
	}
	
	/**
	 * Copies the form into the application in order: cursor size, whiteboard flag, then the four
	 * numbers and the path. Each number is trimmed before parsing, so " 1024 " gives 1024. An
	 * empty or non-numeric field throws NumberFormatException at that step, which leaves the later
	 * fields uncopied.
	 */
	protected void preEnregistrer() throws Exception {
		// Enregistrer la taille du curseur
		if ( this._brTailleSouris1.isSelected() )
			this._app.setTailleCurseur( 1 );
		else if ( this._brTailleSouris2.isSelected() )
			this._app.setTailleCurseur( 2 );
		else
			this._app.setTailleCurseur( 3 );
		
		// Enregistrer le paramètre utilisation du TBI
		if ( this._brTbiOui.isSelected() )
			this._app.setAvecTbi( true );
		else
			this._app.setAvecTbi( false );
		
		this._app.setLargeurTbi( Integer.parseInt( this._tfTbiLargeur.getText().trim() ) );
		this._app.setHauteurTbi( Integer.parseInt( this._tfTbiHauteur.getText().trim() ) );
		this._app.setXTbi( Integer.parseInt( this._tfTbiX.getText().trim() ) );
		this._app.setYTbi( Integer.parseInt( this._tfTbiY.getText().trim() ) );
		this._app.setCheminDesClasses( this._tfCheminDesClasses.getText().trim() );
	}

	/**
	 * These widget fields are shared between the constructor, init, actionPerformed and
	 * preEnregistrer.
	 */
	private JRadioButton _brTailleSouris1, _brTailleSouris2, _brTailleSouris3, _brTbiOui, _brTbiNon;
	private JTextField _tfTbiLargeur, _tfTbiHauteur, _tfTbiX, _tfTbiY, _tfCheminDesClasses;
	private JPanel _pConfTbi;
	
	private bouton _bEnregistrer;
	private bouton _bChoisir;
}
