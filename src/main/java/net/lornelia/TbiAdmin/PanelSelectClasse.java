/*
 * Shows the list of classes with buttons to create a new class or return to the "SelectConfGest"
 * screen. init asks the app to load classes only when none are held yet, then gives the list the
 * app's own DefaultListModel, so entries added to that model appear here. agenceLesComposants
 * sizes the list from the panel size and scales row height and the back button to the board
 * resolution. setEnabled reaches through the model to each class's item component.
 */
package net.lornelia.TbiAdmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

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
import net.lornelia.TbiGeneral.ClasseCellRenderer;
import net.lornelia.TbiGeneral.JListJButton;
import net.lornelia.TbiGeneral.JListMouseListener;
import net.lornelia.TbiGeneral.Panneau;
import net.lornelia.TbiGeneral.bouton;

/**
 * Panel de selection d'une classe dans une liste
 */
public class PanelSelectClasse extends Panneau
{
	private static final long serialVersionUID = 1L;
	/**
	 * Created at field initialisation, so it exists before the constructor body sets its font and
	 * renderer.
	 */
	private JListJButton _listeClasses=new JListJButton();
    private JScrollPane _listeScroller;
	private bouton _bCreerClasse;
	
	/**
	 * Crée le Panneau contenant la liste des classes afin d'en sélectionner une ou d'en créer une nouvelle
	 * @param a
	 */
	public PanelSelectClasse(TbiAdmin a)
	{
		super(a);
		_listeClasses.setFont(_police);
		_listeClasses.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // on ne peut en selectionner qu'une seule
        _listeClasses.setLayoutOrientation(JList.VERTICAL);
        _listeClasses.setCellRenderer(new ClasseCellRenderer());
        _listeClasses.addMouseListener(new JListMouseListener(_listeClasses));
        
	    _listeScroller=new JScrollPane(_listeClasses);
	    _listeScroller.setOpaque(false);
	    _listeScroller.setMinimumSize(new Dimension(800,350));
		
		JPanel pListe=new JPanel(new BorderLayout());
		JLabel lLabelListe=new JLabel("Choisissez la classe...",SwingConstants.LEFT);
		lLabelListe.setFont(_police);
		try
		{
			// A missing resource is only logged and construction goes on.
			_bCreerClasse=new bouton(_app.getRessourceByConf("boutoncreerclasse"));
			_bCreerClasse.addActionListener(this);
		}
	    catch(Exception ex){_app.log(ex);}
		try
		{
			_bPrecedent=new bouton(_app.getRessourceByConf("boutonprecedent"));
			_bPrecedent.addActionListener(this);
		}
		catch(Exception ex){_app.log(ex);}
        Box boxBoutons=Box.createVerticalBox();
        boxBoutons.add(_bCreerClasse);
        boxBoutons.add(Box.createVerticalGlue());
        if(_bPrecedent!=null) boxBoutons.add(_bPrecedent);
        pListe.add(lLabelListe,BorderLayout.NORTH);
        pListe.add(_listeScroller,BorderLayout.CENTER);
        pListe.add(boxBoutons,BorderLayout.EAST);

        // Le panel originel.
		 Box p=Box.createVerticalBox();
		 p.setOpaque(false);
		 setLayout(new BorderLayout());
		 p.add(pListe);
		 add(p);
		 p.setBorder(BorderFactory.createEmptyBorder(40,60,40,60));
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object o=e.getSource();
		// A new Classe is registered with the app via setClasse, and the value setClasse returns
		// is passed to editerClasse.
		if(o==_bCreerClasse) ((TbiAdmin)_app).editerClasse(_app.setClasse(new Classe(_app)));
		if(o==_bPrecedent)  _app.setPanneau("SelectConfGest");
	}

    public void agenceLesComposants()
    {
    	Dimension d=this.getSize();
    	// The list takes three quarters of the width and half the height: a 1200x800 panel gives
    	// 900x400.
    	int w=3*d.width/4;
    	int h=d.height/2;
    	Dimension d2=new Dimension(w,h);
    	_listeScroller.setMinimumSize(d2);
    	_listeScroller.setMaximumSize(d2);
    	_listeScroller.setPreferredSize(d2);
    	// tv is the square root of the board's pixel area over 1024x768's. For 800x600,
    	// 480000/786432 is about 0.61, so tv is about 0.78 and rows are about 1.56 times the font
    	// height; capping at 1 stops larger boards from enlarging rows past twice the font height.
    	float tv=(float)Math.sqrt(_app.getLargeurTbi()*_app.getHauteurTbi()/786432f);// 786432=1024x768
    	if(tv>1f) tv=1f;
    	int hauteurLigneDeListe=(int)(2*_hauteurPolice*tv);
    	_listeClasses.setFixedCellHeight(hauteurLigneDeListe);
    	_listeClasses.revalidate();
    	_listeScroller.revalidate();
    	if(_bPrecedent!=null) _bPrecedent.setRatio(tv);
    	this.revalidate();
    }
    
	
	public void init()
	{
		super.init();
		// Classes are loaded only when the app holds none yet, and this panel is passed to the
		// loader.
		if(_app.getLesClasses()==null) _app.chargeLesClasses(this);
		_listeClasses.setModel(_app.getLesClasses());
	}
	
	public void setEnabled(boolean b)
	{
		// Enables or disables the list and each class's own item component; with no loaded model
		// only the list changes.
		_listeClasses.setEnabled(b);
		DefaultListModel dlm=_app.getLesClasses();
		if(dlm!=null)
		{
			for(int i=0;i<dlm.size();i++)
			{
				Classe c=(Classe)dlm.elementAt(i);
				c.getItemClasse().setEnabled(b);
			}
		}
	}

}
