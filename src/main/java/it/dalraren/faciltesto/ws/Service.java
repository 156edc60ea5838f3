/*
 * Returns the frequency of the first lemma in the session's "lemmiPisa" list whose word matches
 * ignoring case, or -1. That attribute must already be set.
 */
package it.dalraren.faciltesto.ws;

import it.dalraren.session.Session;
import it.belravo.Lemma;

import java.util.List;

public class Service {

	public int checkParola(String parola) {
		List<Lemma> lemmiPisa=(List)Session.getAttribute("lemmiPisa");
		for(int i=0;i<lemmiPisa.size();i++){
			Lemma l=lemmiPisa.get(i);
			if(l.getParola().toLowerCase().equals(parola.toLowerCase())){
				return l.getFrequenza();
			}
		}
		return Lemma.FREQUENZA_NOT_FOUND;
	}


}
