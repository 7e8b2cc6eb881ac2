/*
 * Une classe et ses élèves, enregistrée dans un fichier zip "*-classe.zip" : l'entrée
 * "classe.xml" (des Properties au format XML : nom, id, nbEleves et, pour chaque élève i, les
 * clés "eleve.i.xxx") et les photos et sons des élèves, "photos/<id><ext>" et "audios/<id><ext>".
 */
package net.lornelia.TbiGeneral;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Classe {
	private static final String ENTREE_CLASSE = "classe.xml";
	/** L'application */
	TbiApp _app;
	private String _nom = "";
	private String _id = "";
	/** Le fichier de la classe, null tant qu'elle n'est pas enregistrée */
	private String _fichier = null;
	private boolean _enregistree = false;
	private ArrayList<Eleve> _lesEleves = new ArrayList<Eleve>();
	private ItemClasseGen _item = null;

	public Classe(TbiApp app) {
		this._app = app;
	}

	public String getNom() {
		return this._nom;
	}

	public void setNom(String nom) {
		this._nom = nom;
	}

	public String getId() {
		return this._id;
	}

	public String getFichier() {
		return this._fichier;
	}

	public boolean estEnregistree() {
		return this._enregistree;
	}

	public ArrayList<Eleve> getLesEleves() {
		return this._lesEleves;
	}

	public int size() {
		return this._lesEleves.size();
	}

	/**
	 * Ajoute l'élève s'il n'est pas déjà dans la classe
	 */
	public void add(Eleve eleve) {
		if (!this._lesEleves.contains(eleve)) this._lesEleves.add(eleve);
	}

	public void remove(Eleve eleve) {
		this._lesEleves.remove(eleve);
	}

	/**
	 * @return Une copie de la liste des élèves, triée selon le comparateur
	 */
	public ArrayList<Eleve> tri(Comparator<Eleve> comparateur) {
		ArrayList<Eleve> liste = new ArrayList<Eleve>(this._lesEleves);
		Collections.sort(liste, comparateur);
		return liste;
	}

	public ItemClasseGen getItemClasse() {
		if (this._item == null) this._item = this._app.genereItemClasse(this);
		return this._item;
	}

	/**
	 * @return vrai si aucun autre élève de la classe n'a cet identifiant
	 */
	public boolean verifieUniciteIdEleve(Eleve eleve, String id) {
		for (Eleve autre : this._lesEleves)
			if (autre != eleve && autre.getId().equals(id)) return false;
		return true;
	}

	/**
	 * @return vrai si aucun autre élève de la classe n'a ce nom usuel
	 */
	public boolean verifieUniciteNomUsuelEleve(Eleve eleve, String nomUsuel) {
		for (Eleve autre : this._lesEleves)
			if (autre != eleve && autre.getNomUsuel().equals(nomUsuel)) return false;
		return true;
	}

	public String toString() {
		return this._nom;
	}

	/**
	 * Lit la classe et ses élèves dans un fichier zip
	 * @param fichier Le fichier de la classe
	 */
	public void charger(String fichier) throws IOException {
		byte[] xml = lesEntrees(fichier).get(ENTREE_CLASSE);
		if (xml == null) throw new IOException(fichier + " : " + ENTREE_CLASSE + " absent");
		Properties p = new Properties();
		p.loadFromXML(new ByteArrayInputStream(xml));
		this._nom = p.getProperty("nom", "");
		this._id = p.getProperty("id");
		this._lesEleves.clear();
		int nb = Integer.parseInt(p.getProperty("nbEleves", "0"));
		for (int i = 0; i < nb; i++) {
			String c = "eleve." + i + ".";
			Niveau niveau = this._app.getLesNiveaux().get(p.getProperty(c + "niveau"));
			Eleve e = new Eleve(this._app, this, p.getProperty(c + "id"), p.getProperty(c + "nom"),
					p.getProperty(c + "prenom"), p.getProperty(c + "nomUsuel"),
					Integer.parseInt(p.getProperty(c + "dateNaissance")),
					Boolean.parseBoolean(p.getProperty(c + "masculin")), p.getProperty(c + "cheminImage"),
					p.getProperty(c + "cheminAudio"), niveau);
			if (niveau == null) e.setNiveau(this._app.getLesNiveaux().values().iterator().next());
			e.setPresent(Boolean.parseBoolean(p.getProperty(c + "present")));
			e._interneImage = p.getProperty(c + "image");
			e._interneAudio = p.getProperty(c + "audio");
			e._enregistre = true;
			this._lesEleves.add(e);
		}
		this._fichier = fichier;
		this._enregistree = true;
	}

	/**
	 * Écrit la classe dans un fichier zip ; les photos et sons déjà dans l'ancien fichier y sont
	 * repris, les nouveaux sont copiés depuis les fichiers choisis. Quand le fichier change,
	 * l'ancien est retiré.
	 * @return vrai si l'enregistrement a réussi
	 */
	public boolean enregistrer(String fichier, String nom, String id) {
		try {
			Map<String, byte[]> anciennes = lesEntrees(this._fichier);
			Map<String, byte[]> fichiers = new HashMap<String, byte[]>();
			Properties p = new Properties();
			p.setProperty("nom", nom);
			p.setProperty("id", id);
			p.setProperty("nbEleves", String.valueOf(this._lesEleves.size()));
			String[] internes = new String[this._lesEleves.size() * 2];
			for (int i = 0; i < this._lesEleves.size(); i++) {
				Eleve e = this._lesEleves.get(i);
				String c = "eleve." + i + ".";
				p.setProperty(c + "id", e.getId());
				p.setProperty(c + "nom", e.getNom());
				p.setProperty(c + "prenom", e.getPrenom());
				p.setProperty(c + "nomUsuel", e.getNomUsuel());
				p.setProperty(c + "dateNaissance", String.valueOf(e.getDateNaissance()));
				p.setProperty(c + "masculin", String.valueOf(e.getSexe()));
				p.setProperty(c + "present", String.valueOf(e.estPresent()));
				p.setProperty(c + "niveau", String.valueOf(e.getNiveau()));
				p.setProperty(c + "cheminImage", e.getCheminImage());
				p.setProperty(c + "cheminAudio", e.getCheminAudio());
				internes[2 * i] = media(p, c + "image", "photos/", e, e._interneImage, e.getCheminImage(), anciennes, fichiers);
				internes[2 * i + 1] = media(p, c + "audio", "audios/", e, e._interneAudio, e.getCheminAudio(), anciennes, fichiers);
			}
			File f = new File(fichier);
			if (f.getParentFile() != null) f.getParentFile().mkdirs();
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(f));
			try {
				zos.putNextEntry(new ZipEntry(ENTREE_CLASSE));
				ByteArrayOutputStream xml = new ByteArrayOutputStream();
				p.storeToXML(xml, "Classe");
				zos.write(xml.toByteArray());
				for (Map.Entry<String, byte[]> m : fichiers.entrySet()) {
					zos.putNextEntry(new ZipEntry(m.getKey()));
					zos.write(m.getValue());
				}
			} finally {
				zos.close();
			}
			if (this._fichier != null && !new File(this._fichier).getAbsoluteFile().equals(f.getAbsoluteFile()))
				new File(this._fichier).delete();
			for (int i = 0; i < this._lesEleves.size(); i++) {
				Eleve e = this._lesEleves.get(i);
				e._interneImage = internes[2 * i];
				e._interneAudio = internes[2 * i + 1];
				e._enregistre = true;
			}
			this._nom = nom;
			this._id = id;
			this._fichier = fichier;
			this._enregistree = true;
			return true;
		} catch (Exception e) {
			this._app.log(e);
			return false;
		}
	}

	/**
	 * Place la photo ou le son d'un élève parmi les entrées à écrire
	 * @return Le nom de l'entrée, ou null sans fichier
	 */
	private static String media(Properties p, String cle, String dossier, Eleve e, String interne, String chemin,
			Map<String, byte[]> anciennes, Map<String, byte[]> fichiers) throws IOException {
		byte[] contenu;
		String extension;
		if (interne != null && anciennes.containsKey(interne)) {
			contenu = anciennes.get(interne);
			extension = interne;
		} else if (chemin != null && !chemin.equals("") && new File(chemin).isFile()) {
			InputStream is = new FileInputStream(chemin);
			try {
				contenu = lire(is);
			} finally {
				is.close();
			}
			extension = chemin;
		} else
			return null;
		int point = extension.lastIndexOf('.');
		String nom = dossier + e.getId() + ((point > extension.lastIndexOf('/')) ? extension.substring(point) : "");
		fichiers.put(nom, contenu);
		p.setProperty(cle, nom);
		return nom;
	}

	/**
	 * @return Les entrées d'un fichier zip, vide quand il n'existe pas
	 */
	private static Map<String, byte[]> lesEntrees(String fichier) throws IOException {
		Map<String, byte[]> entrees = new HashMap<String, byte[]>();
		if (fichier == null || !new File(fichier).isFile()) return entrees;
		ZipInputStream zis = new ZipInputStream(new FileInputStream(fichier));
		try {
			ZipEntry entree;
			while ((entree = zis.getNextEntry()) != null)
				entrees.put(entree.getName(), lire(zis));
		} finally {
			zis.close();
		}
		return entrees;
	}

	private static byte[] lire(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int nb;
		while ((nb = is.read(buffer)) > 0) baos.write(buffer, 0, nb);
		return baos.toByteArray();
	}
}
