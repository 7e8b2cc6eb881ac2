/*
 * A URLClassLoader that stores each class its own findClass defines, keyed by binary name, so a
 * later findClass for the same name returns the stored Class without defining it again. addURL is
 * public so callers can extend the search path after construction.
 */
package net.lornelia.TbiAdmin;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;

/**
 * Chargeur de classe
 *
 * 
 */
public class ChargeurDeClasse extends URLClassLoader {
	/** Magasin des classes dÈj‡ chargÈes */
	private HashMap<String, Class<?>> _magasin = null;
	
	/**
	 * Constructeur
	 * @param urls Les url
	 */
	public ChargeurDeClasse(URL[] urls) {
		super(urls);
		this._magasin = new HashMap<String, Class<?>>();
	}


	/**
	 * Constructeur
	 * @param urls Les url
	 * @param parent Le chargeur de classe parent
	 */
	public ChargeurDeClasse(URL[] urls, ClassLoader parent) {
		super(urls, parent);
		this._magasin = new HashMap<String, Class<?>>();
	}

	@Override
	/**
	 * Ajoute une url 
	 * @param url L'url
	 */
	public void addURL(URL url) {
        super.addURL(url);
	}
	
	@Override
	/**
	 * Trouve une classe dans le magasin
	 * @param nom Le nom de la classe
	 */
	public Class<?> findClass(String nom) throws ClassNotFoundException {
		// On a miss, the call goes to URLClassLoader.findClass, which throws
		// ClassNotFoundException before anything is stored, so a name that fails is never cached.
		Class classe = this._magasin.get(nom);
		if (classe == null) {
			classe = super.findClass(nom);
			this._magasin.put(nom, classe);
		}
		return classe;
	}
	
}
