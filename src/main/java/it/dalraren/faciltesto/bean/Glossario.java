/*
 * Ordered list of Lemma entries with lookups that compare words case-insensitively; find and both
 * contains methods match on the word alone.
 */
package it.dalraren.faciltesto.bean;

import it.belravo.Lemma;

import java.io.Serializable;
import java.util.Vector;

public class Glossario implements Serializable {

	private static final long serialVersionUID = 4768380679469106918L;
	
	private Vector<Lemma> lemmi = new Vector<Lemma>();

	public Vector<Lemma> getLemmi() {
		return lemmi;
	}

	public void setLemmi(Vector<Lemma> lemmi) {
		this.lemmi = lemmi;
	}
	
	public void addLemma(Lemma l) {
		lemmi.add(l);
	}
	
	/**
	 * Swaps in l for the first entry whose word and definition both equal l's ignoring case; the
	 * replacement goes to the end of the list, and if nothing matches l is not added.
	 */
	public void aggiorna(Lemma l) {
		for(int i=0; i < lemmi.size(); i++) {
			if(
					lemmi.get(i).getParola().toLowerCase().equals(l.getParola().toLowerCase()) &&
					lemmi.get(i).getDefinizione().toLowerCase().equals(l.getDefinizione().toLowerCase()) 
				) {
				lemmi.remove(i);
				lemmi.add(l);
				break;
			}
		}
	}
	
	public boolean contains(Lemma l) {
		return find(l) != null;
	}
	
	/**
	 * An index of -1, as from a failed lookup, is ignored.
	 */
	public void remove(int index) {
		if(index != -1)
			lemmi.remove(index);
	}
	
	public void remove(Lemma l) {
		lemmi.remove(l);
	}
	
	public Lemma find(Lemma lemma) {
		for(int i=0; i < lemmi.size(); i++) {
			if(
					lemmi.get(i).getParola().toLowerCase().equals(lemma.getParola().toLowerCase()) 
				) {
				return lemmi.get(i);
			}
		}
		return null;
	}
	
	public boolean contains(String parola) {
		for(int i=0; i < lemmi.size(); i++) {
			if(
					lemmi.get(i).getParola().toLowerCase().equals(parola.toLowerCase()) 
				) {
				return true;
			}
		}
		return false;
	}
	
}
