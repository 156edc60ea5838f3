package it.dalraren.session;

import java.util.HashMap;

/**
 * One static map for the whole process, so every caller shares the same attributes.
 */
public class Session {
	private static HashMap<String,Object> attributes=new HashMap<String, Object>();
	public static final String VOCABOLARIO="VOCABOLARIO";
	public static final String PROPERTIES="PROPERTIES";
	public static final String GLOBAL_GLOSSARIO="GLOBAL_GLOSSARIO";
	
	
	/**
	 * setta un attributo di sessione con il dato nome e lo rende accessibile ovunque
	 * rimuove l'attributo stesso se è già presente
	 * @param name
	 * @param ob
	 */
	public synchronized static void setAttribute(String name,Object ob){
		// Only setAttribute takes the class lock. getAttribute and removeAttribute read and remove
		// without it.
		if(attributes.containsKey(name)){
			attributes.remove(name);
			attributes.put(name, ob);
		}else{
			attributes.put(name, ob);
		}
	}
	/**
	 * restituisce l'attributo di sessione che ha quel nome se c'è altrimenti restituisce null
	 * @param name
	 * @return
	 */
	public static Object getAttribute(String name){
		// null comes back both for a missing name and for a name stored with null.
		if(attributes.containsKey(name)){
			return attributes.get(name);
		}
		return null;
	}
	/**
	 * rimuove l'attributo nominato in input rendendolo inesistente
	 * @param name
	 */
	public static void removeAttribute(String name){
		if(attributes.containsKey(name)){
			attributes.remove(name);
		}
	}
}
