/*
 * La fenêtre principale d'une application de la suite pour Tableau Blanc Interactif. Elle tient
 * les configurations (la générale "1", lue dans TbiSuite.conf et réécrite par
 * sauveConfiguration, puis celles que l'application charge), les réglages du tableau lus par
 * initSuivantConfiguration, les écrans (_pMain, un CardLayout que setPanneau parcourt), la barre
 * des messages, le journal, les ressources (chemins relatifs au class path, nommés par la
 * configuration), les classes du dossier des classes, et la classe et l'élève en cours.
 */
package net.lornelia.TbiGeneral;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class TbiApp extends JFrame {
	private static final long serialVersionUID = 1L;

	// Niveaux des messages
	public static final int MESSAGE_INFORMATION = 0;
	public static final int MESSAGE_AVERTISSEMENT = 1;
	public static final int MESSAGE_ERREUR = 2;

	// Clés des réglages dans la configuration
	protected static final String _V_TailleSouris = "taillecurseur";
	protected static final String _V_UtilisationTBI = "tbi";
	protected static final String _V_LargeurTBI = "largeur-ecran-tbi";
	protected static final String _V_HauteurTBI = "hauteur-ecran-tbi";
	protected static final String _V_CoordXTBI = "coordx-ecran-tbi";
	protected static final String _V_CoordYTBI = "coordy-ecran-tbi";
	protected static final String _V_CheminDesClasses = "chemindesclasses";

	/** Les informations sur l'application */
	protected static ApplicationInfo _applicationInfo = null;
	/** Le fichier de configuration de l'application */
	protected String _fichierConf = null;
	/** Les configurations */
	protected Configuration _configuration = new Configuration();
	/** Le panneau des écrans */
	protected JPanel _pMain;
	/** La couleur de fond */
	protected Color _cFond = Color.gray;
	/** Le timer de l'écran de titre */
	protected Timer _timer = null;
	/** Le cadre parent des dialogues */
	protected JFrame _pFrame;
	/** La classe et l'élève en cours */
	protected Classe _classe = null;
	protected Eleve _eleve = null;
	/** Les classes du dossier des classes, null tant qu'elles ne sont pas chargées */
	protected DefaultListModel _lesClasses = null;
	// Réglages
	protected String _cheminDesClasses;
	protected int _tailleCurseur;
	protected boolean _avecTbi;
	protected int _largeurTbi;
	protected int _hauteurTbi;
	protected int _xTbi;
	protected int _yTbi;

	/** Les niveaux scolaires, par nom */
	private LinkedHashMap<String, Niveau> _lesNiveaux = new LinkedHashMap<String, Niveau>();
	/** La barre des messages */
	private JLabel _lMessage = new JLabel(" ");
	/** Efface le message à la fin de son délai */
	private javax.swing.Timer _timerMessage;

	/**
	 * @param fichierLog Le fichier de log
	 */
	public TbiApp(String fichierLog) {
		Log._fichier = fichierLog;
		this._pFrame = this;
		String[] niveaux = {"PS", "MS", "GS", "CP", "CE1", "CE2", "CM1", "CM2"};
		for (int i = 0; i < niveaux.length; i++) this._lesNiveaux.put(niveaux[i], new Niveau(niveaux[i], i));
		// La configuration générale est créée au premier enregistrement
		this._configuration.chargeConfiguration("1", "TbiSuite.conf", true, false);

		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				quitter();
			}
		});
		this._pMain = new JPanel(new CardLayout());
		this._pMain.setOpaque(false);
		getContentPane().add(this._pMain, BorderLayout.CENTER);
		this._lMessage.setFont(new Font("SansSerif", Font.BOLD, 18));
		this._lMessage.setOpaque(true);
		this._lMessage.setBorder(BorderFactory.createEmptyBorder(4, 10, 4, 10));
		getContentPane().add(this._lMessage, BorderLayout.SOUTH);
		this._timerMessage = new javax.swing.Timer(0, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				afficheMessage(" ", MESSAGE_INFORMATION);
			}
		});
		this._timerMessage.setRepeats(false);
	}

	/**
	 * Lit les réglages dans la configuration et place la fenêtre : sur le tableau, à sa
	 * position et à sa taille, sinon en plein écran.
	 */
	protected void initSuivantConfiguration() {
		this._tailleCurseur = Integer.parseInt(getConfiguration(_V_TailleSouris).trim());
		this._avecTbi = getConfiguration(_V_UtilisationTBI).trim().equalsIgnoreCase("oui");
		this._largeurTbi = Integer.parseInt(getConfiguration(_V_LargeurTBI).trim());
		this._hauteurTbi = Integer.parseInt(getConfiguration(_V_HauteurTBI).trim());
		this._xTbi = Integer.parseInt(getConfiguration(_V_CoordXTBI).trim());
		this._yTbi = Integer.parseInt(getConfiguration(_V_CoordYTBI).trim());
		this._cheminDesClasses = getConfiguration(_V_CheminDesClasses);
		if (this._avecTbi) {
			setBounds(this._xTbi, this._yTbi, this._largeurTbi, this._hauteurTbi);
		} else {
			setSize(1024, 768);
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
	}

	/**
	 * Affiche l'écran de ce nom ; un Panneau est rempli par init() puis agencé.
	 * @param nom Le nom sous lequel l'écran a été ajouté à _pMain
	 */
	public void setPanneau(final String nom) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setPanneau(nom);
				}
			});
			return;
		}
		((CardLayout) this._pMain.getLayout()).show(this._pMain, nom);
		for (Component c : this._pMain.getComponents()) {
			if (c.isVisible() && c instanceof Panneau) {
				((Panneau) c).init();
				((Panneau) c).agenceLesComposants();
			}
		}
	}

	public void stopTimer() {
		if (this._timer != null) this._timer.cancel();
		this._timer = null;
	}

	/**
	 * Ferme l'application
	 */
	protected void quitter() {
		dispose();
		System.exit(0);
	}

	public String getConfiguration(String cle) {
		return this._configuration.getConfiguration(cle);
	}

	/**
	 * Enregistre une valeur dans la configuration générale
	 */
	public boolean setConfiguration(String cle, String valeur) {
		return setConfiguration("1", cle, valeur);
	}

	public boolean setConfiguration(String id, String cle, String valeur) {
		return this._configuration.setConfiguration(id, cle, valeur);
	}

	/**
	 * Reporte les réglages dans la configuration générale et l'enregistre
	 */
	public abstract boolean sauveConfiguration();

	public boolean sauveConfiguration(String id) {
		return this._configuration.sauveConfiguration(id);
	}

	/**
	 * Affiche un message dans la barre des messages pendant 5 secondes
	 */
	public void message(String texte, int niveau) {
		message(texte, niveau, 5000);
	}

	/**
	 * Affiche un message dans la barre des messages
	 * @param delai Durée d'affichage en ms ; 0 le laisse jusqu'au message suivant
	 */
	public void message(final String texte, final int niveau, final int delai) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				afficheMessage(texte, niveau);
				TbiApp.this._timerMessage.stop();
				if (delai > 0) {
					TbiApp.this._timerMessage.setInitialDelay(delai);
					TbiApp.this._timerMessage.start();
				}
			}
		});
	}

	public void message(Exception e, int niveau) {
		log(e);
		message(e.toString(), niveau);
	}

	private void afficheMessage(String texte, int niveau) {
		this._lMessage.setText(texte);
		this._lMessage.setBackground(niveau == MESSAGE_ERREUR ? new Color(255, 180, 180)
				: niveau == MESSAGE_AVERTISSEMENT ? new Color(255, 220, 150) : new Color(220, 240, 220));
	}

	public void log(Exception e) {
		Log.logStatic(e);
	}

	/**
	 * @param chemin Chemin d'une ressource du class path
	 * @return Son URL, ou null
	 */
	public URL getRessource(String chemin) {
		return TbiApp.class.getClassLoader().getResource(chemin);
	}

	/**
	 * @param cle Clé de la configuration qui donne le chemin de la ressource
	 */
	public URL getRessourceByConf(String cle) {
		return getRessource(getConfiguration(cle));
	}

	public String getCheminDesClasses() {
		return this._cheminDesClasses;
	}

	/**
	 * Change le dossier des classes ; les classes seront lues dans le nouveau dossier
	 */
	public void setCheminDesClasses(String chemin) {
		if (!chemin.equals(this._cheminDesClasses)) this._lesClasses = null;
		this._cheminDesClasses = chemin;
	}

	public DefaultListModel getLesClasses() {
		return this._lesClasses;
	}

	/**
	 * Charge les fichiers *-classe.zip du dossier des classes, le panneau étant désactivé
	 * pendant le chargement.
	 */
	public void chargeLesClasses(Panneau panneau) {
		panneau.setEnabled(false);
		this._lesClasses = new DefaultListModel();
		File[] fichiers = new File(this._cheminDesClasses).listFiles();
		if (fichiers != null) {
			Arrays.sort(fichiers);
			for (File fichier : fichiers) {
				if (fichier.isFile() && fichier.getName().toLowerCase().endsWith("-classe.zip")) {
					Classe classe = new Classe(this);
					try {
						classe.charger(fichier.getPath());
						this._lesClasses.addElement(classe);
					} catch (Exception e) {
						message("Le fichier " + fichier.getPath() + " ne peut être lu...", MESSAGE_ERREUR);
						log(e);
					}
				}
			}
		}
		panneau.setEnabled(true);
	}

	public Classe getClasse() {
		return this._classe;
	}

	public Classe setClasse(Classe classe) {
		this._classe = classe;
		return classe;
	}

	public Eleve getEleve() {
		return this._eleve;
	}

	public Eleve setEleve(Eleve eleve) {
		this._eleve = eleve;
		return eleve;
	}

	/**
	 * @return vrai si aucune autre classe chargée n'a cet identifiant
	 */
	public boolean verifieUniciteIdClasse(Classe classe, String id) {
		if (this._lesClasses != null) {
			for (int i = 0; i < this._lesClasses.size(); i++) {
				Classe autre = (Classe) this._lesClasses.elementAt(i);
				if (autre != classe && autre.getId().equals(id)) return false;
			}
		}
		return true;
	}

	/**
	 * @return Les niveaux scolaires, du plus petit au plus grand
	 */
	public Map<String, Niveau> getLesNiveaux() {
		return this._lesNiveaux;
	}

	public abstract Classe getClasseSelectionnee();

	public abstract Vector<Eleve> getElevesSelectionnes();

	public abstract ItemEleveGen genereItemEleve(Eleve eleve);

	public abstract ItemClasseGen genereItemClasse(Classe classe);

	public int getTailleCurseur() {
		return this._tailleCurseur;
	}

	public void setTailleCurseur(int taille) {
		this._tailleCurseur = taille;
	}

	public boolean getAvecTbi() {
		return this._avecTbi;
	}

	public void setAvecTbi(boolean avec) {
		this._avecTbi = avec;
	}

	public int getLargeurTbi() {
		return this._largeurTbi;
	}

	public void setLargeurTbi(int largeur) {
		this._largeurTbi = largeur;
	}

	public int getHauteurTbi() {
		return this._hauteurTbi;
	}

	public void setHauteurTbi(int hauteur) {
		this._hauteurTbi = hauteur;
	}

	public int getXTbi() {
		return this._xTbi;
	}

	public void setXTbi(int x) {
		this._xTbi = x;
	}

	public int getYTbi() {
		return this._yTbi;
	}

	public void setYTbi(int y) {
		this._yTbi = y;
	}

	public static ApplicationInfo getApplicationInfo() {
		return _applicationInfo;
	}

	/**
	 * @return La taille exigée des photos des élèves
	 */
	public static Dimension getDimensionPhoto() {
		return new Dimension(140, 180);
	}

	/**
	 * @return Le nom du jour de la semaine de cette date
	 */
	public static String getJourDeLaSemaine(Calendar date) {
		String[] jours = {"Dimanche", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi"};
		return jours[date.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
