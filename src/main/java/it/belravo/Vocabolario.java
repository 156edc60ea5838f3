/*
 * Keeps a list of lemmas and finds one by its word, ignoring case. Reading the list sorts it in
 * place by raw character code.
 */
package it.belravo;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class Vocabolario {

	private Vector<Lemma> lemmi=new Vector<Lemma>();

	public Lemma contains(Lemma l){
		for(int i=0;i<lemmi.size();i++){
			if(lemmi.get(i).getParola().toLowerCase().equals(l.getParola().toLowerCase())){
				return lemmi.get(i);
			}
		}
		return null;
	}
	public void addLemma(Lemma lemma){
		this.lemmi.add(lemma);
	}

	public Vector<Lemma> getLemmi() {
		// Sorts the stored vector itself on every call and returns it rather than a copy.
		Collections.sort(lemmi,alphabeticalSort);
		return lemmi;
	}

	public void setLemmi(Vector<Lemma> lemmi) {
		this.lemmi = lemmi;
	}

	public  static Comparator<Lemma> alphabeticalSort = new Comparator<Lemma>() {
		@Override
		public int compare(Lemma o1, Lemma o2) {
			String p1=o1.getParola();
			String p2=o2.getParola();
			return	check(p1,p2,0);
		}
	};

	/**
	 * Compares the two words one character at a time and recurses while they match, using raw char
	 * codes, so uppercase sorts before lowercase. For "caso" and "casa", index 3 holds 'o' > 'a',
	 * giving 1. A prefix such as "ca" sorts before "cas".
	 */
	private static int check(String p1, String p2, int index) {
		char c1=Character.MAX_VALUE,c2=Character.MAX_VALUE;
		try{
			c1=p1.charAt(index);
		}catch(StringIndexOutOfBoundsException e){
			// both words ended at the same index: they are equal
			return index<p2.length()?-1:0;
		}
		try{
			c2=p2.charAt(index);
		}catch(StringIndexOutOfBoundsException e){
			return 1;
		}

		if(c1<c2){
			return -1;
		}
		if(c1>c2){
			return 1;
		}
		index++;
		return check(p1,p2,index);
	}


}
