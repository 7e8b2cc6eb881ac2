/*
 * Les configurations d'une application, chacune chargée depuis son fichier sous un
 * identifiant ("1" la générale de la suite, que l'application réécrit ; "2" et "3" celles de
 * l'application). Une clé se lit dans la première configuration, par identifiant croissant,
 * qui la définit. Les fichiers sont au format des Properties, en UTF-8.
 */
package net.lornelia.TbiGeneral;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;
import java.util.TreeMap;

public class Configuration {
	/** Les configurations, par identifiant */
	private TreeMap<String, Properties> _lesConfigurations = new TreeMap<String, Properties>();
	/** Le fichier de chaque configuration */
	private TreeMap<String, String> _lesFichiers = new TreeMap<String, String>();

	/**
	 * Charge une configuration
	 * @param id L'identifiant de la configuration
	 * @param fichier Son fichier
	 * @param creation Si vrai, un fichier absent donne une configuration vide
	 * @param silencieux Si vrai, un échec n'est pas signalé
	 * @return vrai si la configuration est chargée
	 */
	public boolean chargeConfiguration(String id, String fichier, boolean creation, boolean silencieux) {
		Properties proprietes = new Properties();
		try {
			if (new File(fichier).exists() || !creation) {
				Reader lecteur = new InputStreamReader(new FileInputStream(fichier), "UTF-8");
				proprietes.load(lecteur);
				lecteur.close();
			}
		} catch (Exception e) {
			if (!silencieux) System.err.println("Impossible de charger la configuration " + fichier + " : " + e);
			return false;
		}
		this._lesConfigurations.put(id, proprietes);
		this._lesFichiers.put(id, fichier);
		return true;
	}

	public String getConfiguration(String cle) {
		for (Properties proprietes : this._lesConfigurations.values()) {
			if (proprietes.containsKey(cle)) return proprietes.getProperty(cle);
		}
		return null;
	}

	public boolean setConfiguration(String id, String cle, String valeur) {
		Properties proprietes = this._lesConfigurations.get(id);
		if (proprietes == null || valeur == null) return false;
		proprietes.setProperty(cle, valeur);
		return true;
	}

	/**
	 * Écrit la configuration dans son fichier
	 * @param id L'identifiant de la configuration
	 * @return vrai si l'écriture a réussi
	 */
	public boolean sauveConfiguration(String id) {
		try {
			File fichier = new File(this._lesFichiers.get(id));
			if (fichier.getAbsoluteFile().getParentFile() != null) fichier.getAbsoluteFile().getParentFile().mkdirs();
			Writer ecrivain = new OutputStreamWriter(new FileOutputStream(fichier), "UTF-8");
			this._lesConfigurations.get(id).store(ecrivain, null);
			ecrivain.close();
			return true;
		} catch (Exception e) {
			Log.logStatic(e);
			return false;
		}
	}
}
