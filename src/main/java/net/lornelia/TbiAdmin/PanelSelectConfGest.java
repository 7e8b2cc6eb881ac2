/*
 * Main menu panel with five image buttons: configuration, class management and evaluations each
 * switch TbiAdmin to a named panel, while save and restore first ask for a directory and then hand
 * it to TbiAdmin. The first three are stacked vertically with glue between them, and save and
 * restore sit side by side in a centred row at the bottom.
 */
package net.lornelia.TbiAdmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import net.lornelia.TbiGeneral.bouton;

public class PanelSelectConfGest extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private TbiAdmin _app;
	private Font _police=new Font("SansSerif",Font.BOLD,30);
	private bouton _bGestionClasse;
	private bouton _bConf;
	private bouton _bEvaluations;
	private bouton _bSauvegarde;
	private bouton _bRestauration;
	
	public PanelSelectConfGest(TbiAdmin a)
	{
		_app=a;
		setBackground(Color.gray);
		// Each button image comes from a configuration resource; a failure is only logged and the
		// next button is still built.
		try
		{
			_bGestionClasse=new bouton(_app.getRessourceByConf("boutongestionclasse"));
			_bGestionClasse.addActionListener(this);
		}
		catch(Exception ex){_app.log(ex);}
		try
		{
			_bConf=new bouton(_app.getRessourceByConf("boutonconfiguration"));
			_bConf.addActionListener(this);
		}
		catch(Exception ex){_app.log(ex);}
		try
		{
			_bEvaluations=new bouton(_app.getRessourceByConf("boutonevaluations"));
			_bEvaluations.addActionListener(this);
		}
		catch(Exception ex){_app.log(ex);}
		try
		{
			_bSauvegarde=new bouton(_app.getRessourceByConf("boutonsauvegarde"));
			_bSauvegarde.addActionListener(this);
		}
		catch(Exception ex){_app.log(ex);}
		try
		{
			_bRestauration=new bouton(_app.getRessourceByConf("boutonrestauration"));
			_bRestauration.addActionListener(this);
		}
		catch(Exception ex){_app.log(ex);}
        
        Box pp=Box.createVerticalBox();
		pp.setOpaque(false);
		setLayout(new BorderLayout());
		JPanel sp=new JPanel(new FlowLayout(FlowLayout.CENTER));
		sp.setOpaque(false);
        sp.add(_bSauvegarde);
        sp.add(_bRestauration);
        // Glue before, between and after the entries spreads the free height evenly among them.
        pp.add(Box.createVerticalGlue());
        pp.add(_bConf);
        pp.add(Box.createVerticalGlue());
        pp.add(_bGestionClasse);
        pp.add(Box.createVerticalGlue());
        pp.add(_bEvaluations);
        pp.add(Box.createVerticalGlue());
        pp.add(sp);
        pp.add(Box.createVerticalGlue());
		add(pp);
		pp.setBorder(BorderFactory.createEmptyBorder(20,30,20,30));
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object o=e.getSource();
		if(o==_bConf) _app.setPanneau("ConfTbi");
		if(o==_bGestionClasse)  _app.setPanneau("SelectClasse");
		if(o==_bEvaluations)  _app.setPanneau("SelectEleves");
		if(o==_bSauvegarde)
		{
			// The chooser starts in the working directory and accepts only directories, with the
			// all-files filter removed; sauvegarde is called only on approval, so cancelling does
			// nothing.
			JFileChooser chooser = new JFileChooser(".");
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if(chooser.showDialog(_app,"Choisir le répertoire pour la sauvegarde")==JFileChooser.APPROVE_OPTION) _app.sauvegarde(chooser.getSelectedFile());
			chooser.setSelectedFile(null);
		}
		if(o==_bRestauration)
		{
			JFileChooser chooser = new JFileChooser(".");
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Same directory-only chooser as for saving, but restauration receives the chosen
			// directory.
			if(chooser.showDialog(_app,"Choisir le répertoire contenant la sauvegarde")==JFileChooser.APPROVE_OPTION) _app.restauration(chooser.getSelectedFile());
			chooser.setSelectedFile(null);
		}
	}
}
