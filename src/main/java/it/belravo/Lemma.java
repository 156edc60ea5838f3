/*
 * Holds a word with an optional definition and a frequency code, and maps each code to a display
 * label and a colour. Codes 0 to 2 are frequency bands, -1 marks a word not found and -2 a
 * glossary entry. Only setFrequenza checks the code and accepts just the values in
 * frequenzaParole. The word-and-code constructor stores any int as given, and unknown codes show
 * as their own number or as black.
 */
package it.belravo;

import java.awt.Color;
import java.io.Serializable;

public class Lemma implements Serializable {
	
	private static final long serialVersionUID = -1091104132797190716L;

	public static final int FREQUENZA_ALTA_DISPONIBILITA = 0;
	public static final int FREQUENZA_ALTO_USO = 1;
	public static final int FREQUENZA_FONDAMENTALE = 2;

	public static final int FREQUENZA_NOT_FOUND = -1;
	
	public static final int FREQUENZA_GLOSSARIO = -2;
	
	/**
	 * These are the values setFrequenza accepts. They are scanned one by one, so their order does
	 * not matter.
	 */
	private int[] frequenzaParole={FREQUENZA_ALTA_DISPONIBILITA,FREQUENZA_FONDAMENTALE,FREQUENZA_ALTO_USO};
	
	private String parola;

	private String definizione;

	/**
	 * The field starts as not found, so a Lemma built from a word and a definition reports -1
	 * until setFrequenza is called.
	 */
	private int frequenza=FREQUENZA_NOT_FOUND;
	public Lemma(String parola, int frequenza) {
		this.parola = parola;
		this.frequenza = frequenza;
	}

	public Lemma(String parola, String definizione) {
		this.parola = parola;
		this.definizione = definizione;
	}

	public String getParola() {
		return parola;
	}

	public void setParola(String parola) {
		this.parola = parola;
	}

	public String getDefinizione() {
		return definizione;
	}

	public void setDefinizione(String definizione) {
		this.definizione = definizione;
	}

	public Lemma() {
	}

	@Override
	public String toString() {
		return parola;
	}

	public int getFrequenza() {
		return frequenza;
	}

	public String getFrequenzaToString() {
		return getFrequenzaToString(frequenza);
	}
	
	public static String getFrequenzaToString(int frequenza) {
		if(frequenza==FREQUENZA_ALTA_DISPONIBILITA){
			return "Alta disponibilita";
		}
		if(frequenza==FREQUENZA_ALTO_USO){
			return "Alto uso";
		}
		if(frequenza==FREQUENZA_FONDAMENTALE){
			return "Fondamentale";
		}
		if(frequenza==FREQUENZA_NOT_FOUND){
			return "Lemma non trovato";
		}
		if(frequenza==FREQUENZA_GLOSSARIO){
			return "Lemma in Glossario";
		}
		// Unknown codes fall back to their decimal text, so 7 gives "7".
		return frequenza+"";
	}
	public static Color getFrequenzaToColor(int frequenza){
		if(frequenza==FREQUENZA_ALTA_DISPONIBILITA){
			return new Color(240, 200, 150);
		}
		if(frequenza==FREQUENZA_ALTO_USO){
			return new Color(250, 240, 100);
		}
		if(frequenza==FREQUENZA_FONDAMENTALE){
			return new Color(100, 240, 100);
		}
		if(frequenza==FREQUENZA_NOT_FOUND){
			return new Color(240, 150, 150);
		}
		if(frequenza==FREQUENZA_GLOSSARIO){
			return new Color(80, 80, 80);
		}
		return Color.BLACK;
	}

	public void setFrequenza(int frequenza) {
		boolean found=false;
		for(int i=0;i<frequenzaParole.length;i++){
			if(frequenza==frequenzaParole[i]){
				this.frequenza = frequenza;
				found=true;
				break;
			}
		}
		if(!found){
			throw new RuntimeException("la frequenza deve essere compresa tra 0 e 2: ("+frequenza+")");
		}
	}

	/**
	 * Returns the field itself, so changing its entries changes what setFrequenza accepts.
	 */
	public int[] getFrequenzaParole() {
		return frequenzaParole;
	}

	

}
