/*
 * Runs the administration window of the interactive whiteboard suite. It manages classes and
 * students, loads evaluation plugins, builds PDF reports and backs up or restores the data files.
 * The constructor loads two configurations and exits if either fails. It then builds every panel
 * under the names later passed to setPanneau, shows "Titre", and after ten seconds a timer
 * switches to "SelectConfGest". Classes with unsaved changes are tracked in _lesClassesModifiees,
 * which quitter consults. chargeLesApplications finds plugin jars and builds an instance for each
 * one through getPluginInstance. genererPDF then passes one ObjetPDF through the selected plugin
 * instances, either per application or per student. sauvegarde and restauration copy class and
 * evaluation files on a separate thread.
 */
package net.lornelia.TbiAdmin;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfString;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.jar.JarFile;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.lornelia.TbiGeneral.Classe;
import net.lornelia.TbiGeneral.Eleve;
import net.lornelia.TbiGeneral.ItemClasseGen;
import net.lornelia.TbiGeneral.ItemEleveGen;
import net.lornelia.TbiGeneral.Log;
import net.lornelia.TbiGeneral.ObjetPDF;
import net.lornelia.TbiGeneral.PanelTitre;
import net.lornelia.TbiGeneral.TbiApp;

/* =================================================================
   = TbiAdmin : Administration de la Suite pour Tableau Blanc		=
   =			Interactif.											=
   = ===============================================================
   = Description de l'application :									=
	 Elle permet de gérer les classes et les élèves.
   ================================================================= */
public class TbiAdmin extends TbiApp implements FilenameFilter
{
	private static final long serialVersionUID = 1L;
	
	// Les panneaux
	private PanelSelectClasse	_pSelectClasse;
	private PanelClasse			_pClasse;
	private PanelEleve			_pEleve;
	private PanelTitre			_pTitre;
	private PanelSelectConfGest _pSelectConfGest;
	private PanelSelectEleves	_pSelectEleves;
	private PanelSelectApplications _pSelectApplications;
	private PanelConfTbi		_pConfTbi;
	
	// variables propres à l'application
	private boolean					_modification   = false;
	/**
	 * Classes changed but not yet saved, kept without duplicates by modification(Classe, boolean);
	 * quitter asks for confirmation while this is non-empty. It is created in the constructor, so
	 * it is null until then.
	 */
	private Vector<Classe>			_lesClassesModifiees = null;
	/**
	 * Stays null until chargeLesApplications runs; each call replaces it with a fresh Vector built
	 * from the directory scan.
	 */
	private Vector<Application>		_lesApplications = null;
	/**
	 * Created on the first call to chargeLesApplications and kept afterwards, so every later scan
	 * adds more jar URLs to the same loader.
	 */
	private ChargeurDeClasse		_chargeurDePlugins = null;
	/**
	 * Starts at 0, which matches neither constant below, so genererPDF writes no body content
	 * until setTypeGeneration sets 1 or 2.
	 */
	private int						_typeGeneration = 0;
	/**
	 * genererPDF compares _typeGeneration against these two values: 1 gives one pass per selected
	 * application, 2 gives one page block per selected student.
	 */
	public static int				TYPE_GENERATION_PAR_APPLICATION = 1;
	public static int				TYPE_GENERATION_PAR_ELEVE = 2;
	
	
	/**
	 * @param fichierLog : le fichier de log
	 */
	public TbiAdmin(String fichierLog)
	{
		// Appel du constructeur de TbiApp
		super(fichierLog);
		
		// Création des informations sur l'application
		_applicationInfo = new ApplicationInfoAdmin();
		
		// Le titre du cadre principal de l'application
		this.setTitle(	_applicationInfo.getNom() +
						" " +
						_applicationInfo.getVersion());

		// Chargement de la configuration
		_fichierConf = getRepertoireApplication() + "/" + "TbiAdmin.conf";
		// Chargement obligatoire de la configuration générale
		if( ! _configuration.chargeConfiguration("2", "TbiAdminApp.conf", false, false))
		{
			// The general configuration is loaded under the identifier "2" and the application
			// file under "3". A failed load of either ends the process with status -1 before any
			// panel exists.
			System.exit(-1);
		}
		// Chargement obligatoire de la configuration de l'application
		if( ! _configuration.chargeConfiguration("3",_fichierConf, false, false))
		{
			System.exit(-1);
		}
		
		// ***********************************************************************************
		// Configuration suivant les données de configuration chargées,
		// appelée après le chargement des données de configuration et avant
		// la création des panneaux.
		initSuivantConfiguration();
		// ***********************************************************************************

		// Le panneau de sélection de la classe
		_pSelectClasse = new PanelSelectClasse(this);
		// Each panel is added under a string name; setPanneau is later called with these same
		// names ("Titre", "SelectConfGest", "PanelClasse", ...), so a renamed key must be changed
		// in both places.
		_pMain.add(_pSelectClasse,"SelectClasse");

		// Le panneau de gestion d'une classe
		_pClasse = new PanelClasse(this);
		_pMain.add(_pClasse,"PanelClasse");
		
		// Le panneau de gestion d'un élève
		_pEleve = new PanelEleve(this);
		_pMain.add(_pEleve,"PanelEleve");
		
		// Le panneau du Titre
		_pTitre = new PanelTitreAdmin(this);
		_pMain.add(_pTitre,"Titre");
		
		// Le panneau de sélection de la page de gestion
		_pSelectConfGest = new PanelSelectConfGest(this);
		_pMain.add(_pSelectConfGest,"SelectConfGest");
		
		// Le panneau de configuration du tbi
		_pConfTbi = new PanelConfTbi(this);
		_pMain.add(_pConfTbi,"ConfTbi");
		
		// le panneau de choix des élèves pour l'évaluation
		_pSelectEleves = new PanelSelectEleves(this);
		// getElevesSelectionnes and getClasseSelectionnee read from this panel, so they only work
		// once the constructor has reached this line.
		_pMain.add(_pSelectEleves,"SelectEleves");
		
		// le panneau de choix des applications pour la génération
		_pSelectApplications = new PanelSelectApplications(this);
		_pMain.add(_pSelectApplications,"SelectApplications");

		// Couleur de fond et panneau initial
		getContentPane().setBackground(_cFond);
		// The title panel is shown first; the timer below replaces it.
		this.setPanneau("Titre");
		
		// Créé le vecteur devant contenir les classes modifiées
		_lesClassesModifiees = new Vector<Classe>();
		
		// Demarrage du timer qui affichera la page de gestion des classes après 10 secondes
		_timer = new Timer();
		// The task runs once, 10000 ms later, on the Timer's own thread. It stops the timer before
		// switching to the class/management selection panel.
		_timer.schedule(	new TimerTask()
							{
								public void run()
								{
									TbiAdmin.this.stopTimer() ;
									TbiAdmin.this.setPanneau("SelectConfGest");
								}
							},
							10000);
		
		// Rend visible la fenêtre
		this.setVisible(true);
	}
	/**
	 * @return le chargeur de classes des applications
	 */
	public ChargeurDeClasse getChargeurDePlugins()
	{
		return _chargeurDePlugins;
	}
	/**
	 * @return 	Le repertoire de l'application
	 */
	public String getRepertoireApplication()
	{
		// Relative directory name used to build _fichierConf, e.g. "TbiAdmin" + "/" +
		// "TbiAdmin.conf" gives "TbiAdmin/TbiAdmin.conf", resolved against the working directory.
		return "TbiAdmin";
	}
	
	/**
	 * Quitte l'application
	 */
	protected void quitter()
	{
		// With no unsaved class the application quits at once. Otherwise it lists the classes and
		// asks first. For two classes "CE1" and "CM2" the text is "Les classes 'CE1'\n'CM2'\nont
		// été modifiées sans être enregistrées..." followed by the question. Only a YES answer
		// quits.
		if(_lesClassesModifiees.size() == 0)
		{
			super.quitter();
		}
		else
		{
			String texte1 = "";
			if(_lesClassesModifiees.size()>1)
			{
				texte1 = "Les classes ";
			}
			else
			{
				texte1 = "La classe ";
			}
				
			for(int i=0;i<_lesClassesModifiees.size();i++)
			{
				texte1 = texte1 + "'" + (_lesClassesModifiees.elementAt(i)).getNom() + "'\n";
			}
			String texte2 = "";
			if(_lesClassesModifiees.size()>1)
			{
				texte2 = texte1 + "ont été modifiées sans être enregistrées...";
			}
			else
			{
				texte2 = texte1 + "a été modifiée sans être enregistrée...";
			}
			texte2 = texte2 + "\nSouhaitez-vous quand même quitter l'application ?";
			
			if(JOptionPane.showConfirmDialog(_pFrame,texte2,"Quitter",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION)
			{
				super.quitter();
			}
		}
	}
	
	/**
	 * @param cle : Clef de la configuration recherchée
	 * @return la configuration correspondant à la chaine cle
	 */	
	public String getConfiguration(String cle)
	{
		return super.getConfiguration(cle);
	}


	/**
	 * Permet d'enregistrer une valeur pour une clé de la configuration.
	 * @param cle : clé dans laquelle enregistrer valeur
	 * @param valeur : valeur à enregistrer pour la clé cle
	 * @return : retourne l'état de la conclusion de l'enregistrement sous la forme d'un 
	 *					booléen. 
	 */
	public boolean setConfiguration(String cle, String valeur)
	{
		return super.setConfiguration(cle, valeur);
	}
	
	/**
	 * Définit la classe courante
	 * @param classe : La classe à éditer
	 */
	public Classe setClasse(Classe classe)
	{
		// Returns its argument after storing it, so callers can use the result directly.
		super.setClasse(classe);
		return classe;
	}
	
	/**
	 * Définit l'élève courant
	 * @param eleve à éditer
	 */
	public Eleve setEleve(Eleve eleve)
	{
		super.setEleve(eleve);
		return eleve;
	}

	/**
	 * Édite une classe existante
	 * @param classe
	 */
	public void editerClasse(Classe classe)
	{
		// The current class is set before the class panel is shown.
		this.setClasse(classe);
		// Montre le panneau des classes
		this.setPanneau("PanelClasse");
	}
	
	/**
	 * Enregistre la classe indiquée (Ajout uniquement)
	 * @param classe
	 */
	public void enregistrerClasse(Classe classe)
	{
		// The class is appended only if no equal element is already present. It is then taken off
		// the modified list; no file is written here.
		if( ! _lesClasses.contains(classe))
			_lesClasses.addElement(classe);
		modification(classe, false);
	}
	
	/**
	 * Supprime une classe existante
	 * @param classe
	 */
	public void supprimerClasse(Classe classe)
	{
		if(JOptionPane.showConfirmDialog(_pFrame, "Êtes-vous sûr de vouloir retirer la classe '"+classe.getNom()+"' ?\nAttention : le fichier va être supprimé définitivement !", "Suppression", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
		{
			// The class is removed from the lists and the current class cleared only when its file
			// exists and is deleted. If the file is missing or cannot be deleted, only an error is
			// shown and the class stays listed.
			File fic = new File(classe.getFichier());
			// Suppression du fichier associé à la classe
			if(fic.exists())
			{
				if(fic.delete())
				{
					modification(classe, false);
					_lesClasses.removeElement(classe);
					this.setClasse(null);
					this.message("La classe '" + classe.getNom() + "' a été correctement retirée...", TbiApp.MESSAGE_INFORMATION);
				}
				else
				{
					this.message("Le fichier " + fic.getAbsolutePath() + " ne peut être supprimé...", TbiApp.MESSAGE_ERREUR);
				}
			}
			else
			{
				this.message("Le fichier " + fic.getAbsolutePath() + " ne peut être supprimé...", TbiApp.MESSAGE_ERREUR);
			}
		}
	}
	
	/**
	 * Édite un élève existant
	 * @param eleve
	 */
	public void editerEleve(Eleve eleve)
	{
		// Assigns the inherited field directly instead of going through setEleve, then shows the
		// student panel.
		_eleve = eleve;
		// Montre le panneau des élèves
		this.setPanneau("PanelEleve");
	}
	
	/**
	 * Supprime un élève de la classe courante
	 * @param eleve
	 */
	public void supprimerEleve(Eleve eleve)
	{
		if(JOptionPane.showConfirmDialog(_pFrame, "Êtes-vous sûr de vouloir retirer l'élève '"+eleve.getNom()+" "+eleve.getPrenom()+"' ?", "Suppression", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
		{
			// Acts on the current class _classe, not on a class taken from the student. The class
			// is marked modified, the student removed, and the class panel list refreshed.
			modification();
			_classe.remove(eleve);
			_pClasse.updateListe();
		}
	}

	/**
	 * Indique une modification sur la classe courante
	 */
	public void modification()
	{
		// Marks the current class _classe as modified.
		modification(_classe);
	}
	/**
	 * Indique une modification sur la classe en paramètre
	 * @param classe
	 */
	public void modification(Classe classe)
	{
		modification(classe, true);
	}
	/**
	 * Ajoute ou retire la classe en paramètre de la liste des classes modifiées
	 * @param classe
	 * @param ajout : indique s'il faut ajouter ou retirer la classe à la liste des modifications
	 */
	public void modification(Classe classe, boolean ajout)
	{
		// Set-like update of the Vector: adding a class already listed, or removing one not
		// listed, leaves the list unchanged.
		if(ajout)
		{
			if( ! _lesClassesModifiees.contains(classe))
			{
				// Si la liste ne contient pas déjà la classe, alors l'ajoute
				_lesClassesModifiees.add(classe);
			}
		}
		else
		{
			if(_lesClassesModifiees.contains(classe))
			{
				// Si la liste contient la classe, alors la retire
				_lesClassesModifiees.remove(classe);
			}
		}
	}
	
	/**
	 * @return Retourne la liste des applications connues
	 */
	public Vector<Application> getLesApplications()
	{
		// Null until chargeLesApplications has run at least once.
		return _lesApplications;
	}
	
	/**
	 * Met en place le type de génération du pdf
	 * @param type
	 */
	public void setTypeGeneration(int type)
	{
		// Expected to be TYPE_GENERATION_PAR_APPLICATION or TYPE_GENERATION_PAR_ELEVE; any other
		// value makes genererPDF produce a document with no body.
		_typeGeneration = type;
	}
	/**
	 * @return : Retourne la valeur désignant le type de génération de document pdf
	 */
	public int getTypeGeneration()
	{
		return _typeGeneration;
	}

	/**
	 * Définit la taille du curseur de la souris
	 * @param taille : taille du curseur
	 */
	public void setTailleCurseur(int taille)
	{
		// These setters delegate to TbiApp, while the matching getters read the inherited fields
		// directly.
		super.setTailleCurseur(taille);
	}
	/**
	 * @return retourne la taille du curseur de la souris
	 */
	public int getTailleCurseur()
	{
		return this._tailleCurseur;
	}

	/**
	 * Définit si l'application est utilisée avec un tableau blanc interactif ou non
	 * @param avec : si true le tableau blanc est utilisé par l'application 
	 *		si false l'application n'est pas utilisée avec un tableau blanc
	 */
	public void setAvecTbi(boolean avec)
	{
		super.setAvecTbi(avec);
	}
	/**
	 * @return retourne si le tableau blanc est utilisé par l'application
	 */
	public boolean getAvecTbi()
	{
		return this._avecTbi;
	}

	/**
	 * Définit la largeur du tableau blanc interactif en pixels
	 * @param largeur : nouvelle largeur du tableau blanc interactif en pixels
	 */
	public void setLargeurTbi(int largeur)
	{
		super.setLargeurTbi(largeur);
	}
	/**
	 * @return retourne la largeur du tableau blanc interactif en pixels
	 */
	public int getLargeurTbi()
	{
		return this._largeurTbi;
	}

	/**
	 * Définit la hauteur du tableau blanc interactif en pixels
	 * @param hauteur : nouvelle hauteur du tableau blanc interactif en pixels
	 */
	public void setHauteurTbi(int hauteur)
	{
		super.setHauteurTbi(hauteur);
	}
	/**
	 * @return retourne la hauteur du tableau blanc interactif en pixels
	 */
	public int getHauteurTbi()
	{
		return this._hauteurTbi;
	}

	/**
	 * Définit la coord x du tableau blanc interactif dans l'application en pixels
	 * @param x : nouvelle coord x du tableau blanc interactif dans l'application en pixels
	 */
	public void setXTbi(int x)
	{
		super.setXTbi(x);
	}
	/**
	 * @return retourne la coord x du tableau blanc interactif dans l'application en pixels
	 */
	public int getXTbi()
	{
		return this._xTbi;
	}

	/**
	 * Définit la coord y du tableau blanc interactif dans l'application en pixels
	 * @param y : nouvelle coord y du tableau blanc interactif dans l'application en pixels
	 */
	public void setYTbi(int y)
	{
		super.setYTbi(y);
	}
	/**
	 * @return retourne la coord y du tableau blanc interactif dans l'application en pixels
	 */
	public int getYTbi()
	{
		return this._yTbi;
	}

	/**
	 * @return Sauvegarde de la configuration
	 */
	public boolean sauveConfiguration()
	{
		// Copies the current inherited settings into configuration "1" under the inherited key
		// names. Integers are stored as decimal strings and TBI use as "oui" or "non". The
		// individual setConfiguration results are ignored; only the final save decides the return
		// value.
		this.setConfiguration("1", this._V_TailleSouris, Integer.toString(this._tailleCurseur));
		this.setConfiguration("1", this._V_UtilisationTBI, (this._avecTbi)?"oui":"non");
		this.setConfiguration("1", this._V_LargeurTBI, Integer.toString(this._largeurTbi));
		this.setConfiguration("1", this._V_HauteurTBI, Integer.toString(this._hauteurTbi));
		this.setConfiguration("1", this._V_CoordXTBI, Integer.toString(this._xTbi));
		this.setConfiguration("1", this._V_CoordYTBI, Integer.toString(this._yTbi));
		this.setConfiguration("1", this._V_CheminDesClasses, this._cheminDesClasses);
		
		return this.sauveConfiguration("1");
	}
	

	/**
	 * @return le panel de gestion des classes
	 */
	public PanelClasse getPanelClasse()
	{
		return _pClasse;
	}
	/**
	 * @return le panel de gestion des élèves
	 */
	public PanelEleve getPanelEleve()
	{
		return _pEleve;
	}
	
	/**
	 * Redefinition de la génération de l'ItemEleve
	 * @param eleve : l'élève pour lequel il faut retourner un élément ItemEleve
	 * @return l'item généré à partir d'un élève
	 */
	public ItemEleveGen genereItemEleve(Eleve eleve)
	{
		// Factory overrides that make the generic item lists build the admin-specific ItemEleve
		// and ItemClasse types.
		return new ItemEleve(eleve);
	}

	/**
	 * Redefinition de la génération de l'ItemClasse
	 * @param classe : la classe à partir de laquelle il faut générer l'item
	 * @return l'item généré à partir d'une classe
	 */
	public ItemClasseGen genereItemClasse(Classe classe)
	{
		return new ItemClasse(classe);
	}
	
	/**
	 * Charge les différentes applications disponibles dans
	 * les sous-répertoires du répertoire courant.
	 */
	public void chargeLesApplications() throws Exception
	{
		// Progress message shown while the scan runs; it is replaced by the summary message at the
		// end.
		this.message("Chargement des applications...", TbiApp.MESSAGE_INFORMATION, 0);
		// The loader starts with no URLs and uses this class's loader as parent; plugin jars are
		// added to it one by one below.
		if(_chargeurDePlugins == null)
			_chargeurDePlugins = new ChargeurDeClasse(new URL[] {}, this.getClass().getClassLoader());
		

		Application nouvelleApplication = null;	
		// The list is rebuilt on every call, so previously built Application objects and their
		// plugin instances are dropped.
		_lesApplications = new Vector<Application>();
		// Scans the direct subdirectories of the working directory. listFiles returns null when
		// the path is not a readable directory, in which case nothing is loaded.
		File repertoire = new File(".");
		File[] fics = repertoire.listFiles();
		if(fics != null)
		{
			for(int r=0; r<fics.length; r++)
			{
				if(fics[r].isDirectory() == true)
				{
					// C'est un répertoire, il peut s'agir de celui souhaité
					// Chargement du jar s'il existe
					File fic = new File(fics[r], "pluginEvaluations.jar");
					// A directory counts as a plugin only if it contains a file with exactly this
					// name.
					if(fic.exists() == true)
					{
						try
						{
							Thread.yield(); // Pas la peine de bloquer
							URL urlPlugin = fic.toURI().toURL();
							// The jar URL is added before the manifest is read, so that
							// getPluginInstance can resolve the main class through this loader a
							// few lines later.
							_chargeurDePlugins.addURL(urlPlugin);

							// Recherche du fichier manifeste dans le jar
							JarFile jar = new JarFile(fic.getAbsolutePath());
							Enumeration enumEntries = jar.entries();
							while(enumEntries.hasMoreElements())
							{
								String entree = enumEntries.nextElement().toString();
								// Any entry whose name ends with "manifest.mf", ignoring case, is
								// treated as the manifest and read through a jar: URL, e.g.
								// "jar:file:/…/Lecture/pluginEvaluations.jar!/META-INF/MANIFEST.MF".
								if(entree.toLowerCase().endsWith("manifest.mf") == true)
								{
									// C'est bien le fichier manifeste que l'on cherche
									String stringUrl = "jar:" + urlPlugin + "!/" + entree;
									URL urlManifest = new URL(stringUrl);
									// Ouvre un flux
							        InputStream stream = urlManifest.openStream();      

							        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
							        String ligne = "";
							        String donneeManifest = "";
							        while((ligne = reader.readLine()) != null)
							        {
							        	// Parses the Main-Class line by splitting on ':' and
							        	// trimming the second token. "Main-Class:
							        	// net.exemple.Plugin" gives "net.exemple.Plugin". The
							        	// Application is named after the plugin directory.
							        	if(ligne.trim().toLowerCase().startsWith("main-class:") == true)
					        			{
					        				StringTokenizer tokens = new StringTokenizer(ligne.trim(), ":");
					        				tokens.nextToken(); // Retire le mot clé indiquant la classe principale
					        				donneeManifest = tokens.nextToken().trim();
					        				nouvelleApplication = new Application(fics[r].getName(), donneeManifest, fics[r]);

					        				// The plugin receives the class and students selected
					        				// in the student selection panel at load time.
					        				nouvelleApplication.setClasseSelectionnee(getClasseSelectionnee());
				            				// Positionne les élèves sélectionnés
				        					nouvelleApplication.setElevesSelectionnes(getElevesSelectionnes());
				            				// Pour l'application courante, demande d'instanciation de la classe
				        					this.getPluginInstance(nouvelleApplication);
				            				_lesApplications.addElement(nouvelleApplication);
					        			}
							        }
									
							        // Fermer le flux
							        reader.close();
								}
							}
							jar.close();
						}
						catch(Exception e)
						{
							// An exception in one directory is shown as a warning and the scan
							// continues with the next one; applications already added from that
							// jar remain.
							this.message(e, TbiApp.MESSAGE_AVERTISSEMENT);			
						}
					}
				}
			}
		}
		// Summary message; "trouvée" gets an "s" when more than one application was found, e.g. "3
		// trouvées !".
		if( _lesApplications.size() > 0)
			this.message("Chargement des applications : " + _lesApplications.size() + " trouvée"+((_lesApplications.size()>1)?"s":"")+" !", TbiApp.MESSAGE_INFORMATION, 3000);
		else
			this.message("Chargement des applications : aucune application trouvée...", TbiApp.MESSAGE_AVERTISSEMENT, 3000);
	}

	/**
	 * Retourne l'instance de la classe principale contenue dans le Plugin de l'application
	 * @param application
	 * @return l'objet correspondant à l'application indiquée
	 */
	public PluginEvaluations getPluginInstance(Application application)
	{
		// Lazy creation: the instance is built once and cached on the Application, so later calls
		// return the same object.
		if(application.getInstance() == null) // Si l'instance n'a pas déjà été créée
		{
			try
			{
				// Chargement de la classe correspondante et construction de l'objet
				PluginEvaluations instance = (PluginEvaluations)(this._chargeurDePlugins.findClass(application.getCheminMainClasse()).getConstructors()[0].newInstance());
				
				// Initialisation du plugin
				instance.init(this, application);
				
				application.setInstance(instance);
			}
			catch(Exception e)
			{
				// On failure the stack trace is printed and the instance stays null, so the next
				// call will try again.
				e.printStackTrace();
			}
		}
		
		return application.getInstance();
	}

	/**
	 * Met à jour le plugin demandé via le panneau de sélection des applications
	 */
	public void majPlugin(PluginEvaluations plugin)
	{
		// Forwards the plugin to the application selection panel.
		_pSelectApplications.majPlugin(plugin);
	}
	
	
	
	
	/**
	 * @return Retourne le répertoire contenant les évaluations.
	 */
	public String	getCheminDesEvaluations()
	{
		// E.g. with _cheminDesClasses "donnees" this gives "donnees/evaluations" on a
		// '/'-separator system.
		return this._cheminDesClasses + File.separator + "evaluations";
	}
	
	/**
	 * Retourne l'objet Application contenant le répertoire indiqué.
	 * @param fic
	 * @return l'application trouvée ou null
	 */
	private Application getApplicationByRepertoire(File fic)
	{
		// Linear search comparing each application's directory with File.compareTo, which compares
		// abstract pathnames and not canonical paths. It returns the first match or null, and
		// needs _lesApplications to be non-null.
		int i=0;
		
		while( (i<this._lesApplications.size()) && (_lesApplications.elementAt(i).getRepertoire().compareTo(fic) != 0) )
			i++;
		if(i<this._lesApplications.size())
			return _lesApplications.elementAt(i);
		else
			return null;
	}
	
	/**
	 * Ne charge aucune évaluation à ce niveau de l'application
	 */
	public void chargeLesEvaluations()
	{
	}
	
	/**
	 * @return retourne la liste des élèves sélectionnés
	 */
	public Vector<Eleve> getElevesSelectionnes()
	{
		// Both selection getters read from the student selection panel, so they reflect its
		// current state at the time of the call.
		return _pSelectEleves.getElevesSelectionnes();
	}

	/**
	 * @return retourne la classe sélectionnée
	 */
	public Classe getClasseSelectionnee()
	{
		return _pSelectEleves.getClasseSelectionnee();
	}
	
	/**
	 * 
	 * @return	Retourne les applis sélectionnées pour la génération du pdf
	 */
	public Vector<Application> getApplicationsSelectionnees()
	{
		// Comes from the application selection panel and is read again at each use in genererPDF.
		return _pSelectApplications.getApplicationsSelectionnees();
	}



	/**
	 * Filenamefilter demandant quels fichiers afficher
	 * @param dir : répertoire concerné
	 * @param name : nom de l'élément à filtrer
	 */
	public boolean accept(File dir,String name)
	{
		boolean accepted = false;
		// Accepts names ending in ".pdf" in any case, e.g. "Bilan.PDF"; used as the filter of the
		// save dialog in genererPDF.
		if( name.toLowerCase().endsWith(".pdf") )
		{
			accepted = true;
		}
		return accepted;
	}
	
	/**
	 * Retourne les dimensions du texte dans la police donnée pour le PDF
	 * @param text : texte pour lequel on souhaite connaitre la dimension
	 * @param font : la police utilisée pour écrire le texte
	 * @return la dimension du texte
	 */
	public static Dimension getPDFDimension(String text, Font font)
	{
		//Determine the base font out of the provided Font object
		BaseFont baseFont = font.getCalculatedBaseFont(false); 
		
		//Get the width and ascent of the text
		int w = baseFont.getWidth(text)/ 100;
		// Each measure is divided by 100 with integer division before the sum, so fractions are
		// truncated separately, e.g. a width of 2570 gives 25.
		int ascent = baseFont.getAscent(text) / 100;
		int descent = baseFont.getDescent(text) / 100;
		 
		//Compute the height
		int h = ascent - descent; // the descent is negative
		 
		return new Dimension(w,h);
	}
	
	
	/**
	 * Génère le document PDF des évaluations
	 */
	public void genererPDF()
	{
		// Asks for a title, then for a file name through a save dialog, then writes the PDF on the
		// calling thread.
		this.message("Génération du document PDF en cours...", TbiApp.MESSAGE_INFORMATION, 0);
		
		String titre = JOptionPane.showInputDialog("Saisir le titre du document : ");
		
		// Récupère le répertoire et le nom du fichier PDF
		FileDialog fd = new FileDialog(this, "Création du document PDF", FileDialog.SAVE);
		fd.setFilenameFilter(this);
		fd.setVisible(true);
		// getDirectory is null when the dialog is cancelled, in which case no file is written.
		if(fd.getDirectory() != null)
		{
			// Adds the extension unless it is already there in any case: "bilan" becomes
			// "bilan.pdf", "Bilan.PDF" is kept as is.
			String nomFichierPDF = fd.getDirectory() + fd.getFile();
			// Les fichiers PDF utilisent l'extension .pdf
			if(! nomFichierPDF.toLowerCase().endsWith(".pdf") == true)
				nomFichierPDF = nomFichierPDF + ".pdf";
			
			// génération de la dimension du pdf
			int largeurPDF = 842;	// largeur pdf par défaut (dimension en paysage)
			// These dimensions are passed only to the ObjetPDF constructor below.
			int hauteurPDF = 595;	//hauteur pdf par défaut (dimension en paysage)
			
			// Récupère les élèves à traiter
			Vector<Eleve> lesEleves = getElevesSelectionnes(); // Récupère la liste des eleves
			Classe classe = getClasseSelectionnee();
			
			Document document = null;
	    	PdfWriter writer;
	    	FileOutputStream fluxPDF = null;
	    	
	    	try {
				// The document has 30-point margins on every side, and the FileOutputStream
				// creates or overwrites the chosen file.
				document = new Document(PageSize.A4, 30, 30, 30, 30);
				fluxPDF = new FileOutputStream(nomFichierPDF);
				writer = PdfWriter.getInstance(document, fluxPDF);
				// The page-event handler is given the typed title. The info dictionary entries are
				// set before document.open so that they are part of the written metadata.
				writer.setPageEvent(new CustomPdfPage(this, titre));
				PdfDictionary dictionary = writer.getInfo();
				dictionary.put(PdfName.AUTHOR, new PdfString("TbiSuite/TbiAdmin"));
				dictionary.put(PdfName.CREATOR, new PdfString("Paul et Anne MARTIN http://tbisuite.example/"));
				dictionary.put(PdfName.TITLE, new PdfString(titre));
				dictionary.put(PdfName.SUBJECT, new PdfString("Résultats d'évaluations"));
				document.open();
				
				// Création de l'objet Pdf
				ObjetPDF objetPDF = new ObjetPDF(document, hauteurPDF, largeurPDF, null, null, null, null, 0, 0);
				
				// Per-application mode: each selected application's instance writes its section
				// once for all students.
				if(_typeGeneration == TYPE_GENERATION_PAR_APPLICATION)
				{
					Vector<Application> lesApplications = getApplicationsSelectionnees();
					for(int a=0; a<lesApplications.size(); a++)
					{
						// appel de la méthode de génération des Donnees pour l'instance courante
						objetPDF = lesApplications.elementAt(a).getInstance().genererPDF(objetPDF);
					}
				}
				// Per-student mode: each student gets a header table followed by one section per
				// selected application. A page break goes between students but not after the last
				// one; with three students, breaks follow only the first and second.
				if(_typeGeneration == TYPE_GENERATION_PAR_ELEVE)
				{
					// Parcourt la liste des élèves
					for(int e=0; e<lesEleves.size(); e++)
					{
						// En-tête de l'élève
						Eleve eleve = lesEleves.elementAt(e);
						
						// Le titre du tableau
						PdfPTable table = new PdfPTable(new float[]{1});
						// Single-column table at 40% of the page width, left-aligned, holding the
						// name line in 12-point bold and the class line in 10-point bold.
						table.setWidthPercentage(40);
						table.setHorizontalAlignment(Element.ALIGN_LEFT);
						// Nom et prénom de l'élève
						Paragraph para  = new Paragraph("Eleve : "+eleve.getNom()+ " "+eleve.getPrenom(), FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD));
						para.setAlignment(Element.ALIGN_LEFT);		
						table.addCell(new PdfPCell(para));
						// The class comes from getClasseSelectionnee, so every student header
						// shows the same selected class.
						para  = new Paragraph("Classe : "+classe.getNom(), FontFactory.getFont(FontFactory.HELVETICA, 10, Font.BOLD));
						para.setAlignment(Element.ALIGN_LEFT);
						table.addCell(new PdfPCell(para));
						document.add(table);										
					
						// traitement pour l'élève
						Vector<Application> lesApplications = getApplicationsSelectionnees();
						for(int a=0; a<lesApplications.size(); a++)
						{
							// appel de la méthode de génération des Donnees pour l'instance courante
							objetPDF = lesApplications.elementAt(a).getInstance().genererPDF(objetPDF, eleve);
						}
						if(e < lesEleves.size() - 1)
							document.newPage(); // création d'une nouvelle page
					}
				}
				
				// Closing the document finishes the PDF file; then the success message is shown.
				document.close();
				this.message("Création du fichier " + nomFichierPDF + " correctement effectuée...", TbiApp.MESSAGE_INFORMATION);
			}
			catch (DocumentException e) {
				this.message("Erreur survenue durant la création du document PDF...", TbiApp.MESSAGE_ERREUR);
			}
			catch (FileNotFoundException e) {
				// FileNotFoundException must come before IOException, its superclass, or this
				// catch would be unreachable and rejected by the compiler; it arises when the
				// output file cannot be opened.
				this.message("Erreur lors de la création du fichier " + nomFichierPDF + "...", TbiApp.MESSAGE_ERREUR);
			}
			catch (IOException e) {
				this.message("Erreur lors de l'écriture dans le fichier " + nomFichierPDF + "...", TbiApp.MESSAGE_ERREUR);
			}
			finally {
				// Releases the file when an error stopped the document before it was closed
				try { if (fluxPDF != null) fluxPDF.close(); } catch (IOException e) {}
			}
		}
	}
	
	
	
	/**
	 * Sauvegarde les classes et les évaluations dans le répertoire indiqué 
	 * @param repDest
	 */
	public void sauvegarde(final File repDest)
	{
		// The overwrite confirmation runs on the calling thread; the copying itself runs on a new
		// thread so the interface keeps responding.
		if(JOptionPane.showConfirmDialog(_pFrame,"Attention, les fichiers portant les mêmes noms seront écrasés...\nSouhaitez-vous continuer la sauvegarde ?","Sauvegarde",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION)
		{
			message("Sauvegarde en cours...", MESSAGE_INFORMATION);
			// Lance un thread pour éviter de bloquer l'interface utilisateur
			Thread maThread = new Thread(
					new Runnable()
					{
						// Both channels are declared here and reopened for each copied file.
						public void run()
						{
							FileChannel in  = null;
							FileChannel out = null;
							try
							{
								// If the destination is missing, the user may create it. mkdir
								// creates only the last level, so if that fails the first copy
								// throws and the catch below reports the error.
								if( ! repDest.exists())
								{
									// Si le répertoire n'existe pas
									if(JOptionPane.showConfirmDialog(_pFrame,"Le répertoire "+repDest.getAbsolutePath()+" n'existe pas.\nSouhaitez-vous le créer ?","Sauvegarde",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION)
									{
										// Demande de création du répertoire
										repDest.mkdir();
									}
									else
									{
										// Sinon, abandon de la sauvegarde
										TbiAdmin.this.message("Abandon de la sauvegarde...", TbiApp.MESSAGE_AVERTISSEMENT);
										// Returning ends the worker thread without a success
										// message.
										return;
									}
								}

								// Copie les données des classes
								File repClasses = new File(getConfiguration(_V_CheminDesClasses));
								File fichiers[] = repClasses.listFiles();
								if(fichiers != null)
								{
									for(int i=0; i<fichiers.length; i++)
									{
										if((fichiers[i].isFile() == true) && (fichiers[i].getName().toLowerCase().endsWith("-classe.zip") == true))
										{
											// Si le fichier correspond à un fichier de sérialisation de classes
											in = new FileInputStream(fichiers[i]).getChannel();
											out = new FileOutputStream(new File(repDest, fichiers[i].getName())).getChannel();
											// transferTo copies the whole file from position 0.
											// Opening a FileOutputStream on the target truncates
											// any existing file, hence the overwrite warning.
											in.transferTo(0, in.size(), out);
											in.close();
											out.close();
										}
									}
								}
								
								// Copie les données des évaluations
								File repEvaluation = new File(repClasses, "evaluations");
								File repsEvaluations[] = repEvaluation.listFiles();
								if(repsEvaluations!=null)
								{
									for(int r=0;r<repsEvaluations.length;r++)
									{
										if(repsEvaluations[r].isDirectory())
										{
											File fics[] = repsEvaluations[r].listFiles();
											if(fics != null)
											{
												// mkdirs creates both "evaluations" and the
												// subdirectory when needed.
												File repBkp = new File(repDest, "evaluations" + File.separator + repsEvaluations[r].getName());
												if( ! repBkp.exists())
													repBkp.mkdirs();
												
												for(int i=0; i<fics.length; i++)
												{
													if((fics[i].isFile() == true) && (fics[i].getName().toLowerCase().endsWith("-eval.xml") == true))
													{
														// Si le fichier correspond à un fichier d'évaluation
														in = new FileInputStream(fics[i]).getChannel();
														out = new FileOutputStream(new File(repBkp, fics[i].getName())).getChannel();
														in.transferTo(0, in.size(), out);
														in.close();
														out.close();
													}
												}
											}
										}
									}
								}
								// The success message is posted through invokeLater, so it is
								// shown on the Swing event thread after the copying ends.
								SwingUtilities.invokeLater(new Runnable()
									{
										public void run()
										{
											TbiAdmin.this.message("Sauvegarde correctement effectuée !", TbiApp.MESSAGE_INFORMATION);
										}
									});
							}
							catch(Exception e)
							{
								// Any exception stops the remaining copies; files already copied
								// stay at the destination.
								TbiAdmin.this.message("Erreur durant la sauvegarde : " + e.toString() + "...", TbiApp.MESSAGE_ERREUR);
							}
							finally
							{
								// Closes the channels that a failed copy left open
								try { if(in != null) in.close(); if(out != null) out.close(); } catch(IOException e) {}
							}
						}
					});
			// Lancement du thread
			maThread.start();
		}
		else
		{
			// Declining the confirmation leaves every file untouched.
			message("Abandon de la sauvegarde...", MESSAGE_AVERTISSEMENT);										
		}
	}
	
	/**
	 * Restaure les classes et les évaluations depuis le répertoire indiqué 
	 * @param repSource
	 */
	public void restauration(final File repSource)
	{
		// Same scheme as sauvegarde in the opposite direction: source and destination are swapped,
		// and the copying runs on a new thread.
		if(JOptionPane.showConfirmDialog(_pFrame,"Attention, les fichiers portant les mêmes noms seront écrasés...\nSouhaitez-vous continuer la restauration ?","Restauration",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION)
		{
			message("Restauration en cours...", MESSAGE_INFORMATION);
			// Lance un thread pour éviter de bloquer l'interface utilisateur
			Thread maThread = new Thread(
					new Runnable()
					{
						public void run()
						{
							FileChannel in  = null;
							FileChannel out = null;
							try
							{
								// Unlike sauvegarde, a missing source directory simply aborts with
								// a warning.
								if( ! repSource.exists())
								{
									// Si le répertoire n'existe pas
									TbiAdmin.this.message("Le répertoire de la sauvegarde n'existe pas... Abandon de la restauration...", TbiApp.MESSAGE_AVERTISSEMENT);
									return;
								}
								
								// Copie les données des classes
								File repClasses = new File(getConfiguration(_V_CheminDesClasses));
								// Class files are read from the top level of the backup directory,
								// matching the layout sauvegarde writes.
								File fichiers[] = repSource.listFiles();
								if(fichiers != null)
								{
									for(int i=0; i<fichiers.length; i++)
									{
										if((fichiers[i].isFile() == true) && (fichiers[i].getName().toLowerCase().endsWith("-classe.zip") == true))
										{
											// Si le fichier correspond à un fichier de sérialisation de classes
											in = new FileInputStream(fichiers[i]).getChannel();
											out = new FileOutputStream(new File(repClasses, fichiers[i].getName())).getChannel();
											in.transferTo(0, in.size(), out);
											in.close();
											out.close();
										}
									}
								}
								
								// Copie les données des évaluations
								File repsEvaluations[] = (new File(repSource, "evaluations")).listFiles();
								if(repsEvaluations!=null)
								{
									for(int r=0;r<repsEvaluations.length;r++)
									{
										if(repsEvaluations[r].isDirectory())
										{
											File fics[] = repsEvaluations[r].listFiles();
											if(fics != null)
											{
												// Evaluation files go back into
												// chemindesclasses/evaluations/<subdirectory>,
												// creating the directories if they do not exist.
												File repBkp = new File(repClasses, "evaluations" + File.separator + repsEvaluations[r].getName());
												if( ! repBkp.exists())
													repBkp.mkdirs();
												
												for(int i=0; i<fics.length; i++)
												{
													if((fics[i].isFile() == true) && (fics[i].getName().toLowerCase().endsWith("-eval.xml") == true))
													{
														// Si le fichier correspond à un fichier d'évaluation
														in = new FileInputStream(fics[i]).getChannel();
														out = new FileOutputStream(new File(repBkp, fics[i].getName())).getChannel();
														in.transferTo(0, in.size(), out);
														in.close();
														out.close();
													}
												}
											}
										}
									}
								}
								// The success message is posted to the Swing event thread once all
								// files are copied.
								SwingUtilities.invokeLater(new Runnable()
									{
										public void run()
										{
											TbiAdmin.this.message("Restauration correctement effectuée !", TbiApp.MESSAGE_INFORMATION);
										}
									});
							}
							catch(Exception e)
							{
								// An exception stops the restoration partway; files already copied
								// stay in place.
								TbiAdmin.this.message("Erreur durant la restauration : " + e.toString() + "...", TbiApp.MESSAGE_ERREUR);
							}
							finally
							{
								// Closes the channels that a failed copy left open
								try { if(in != null) in.close(); if(out != null) out.close(); } catch(IOException e) {}
							}
						}
					});
			// Lancement du thread
			maThread.start();
		}
		else
		{
			message("Abandon de la restauration...", MESSAGE_AVERTISSEMENT);										
		}
	}

	/**
	 * Méthode principale de l'application TbiAdmin
	 * @param args : arguments du programme
	 */
	public static void main(String[] args)
	{
		// The constructor makes the window visible itself, so the reference is never used. An
		// exception thrown while building the window is printed and logged; a configuration
		// failure ends the process through System.exit inside the constructor instead.
		try
		{
			// Créé une nouvelle application
			@SuppressWarnings("unused")
			TbiAdmin appli = new TbiAdmin("TbiAdmin.log");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.logStatic(e);
		}
	}

}
