/*
 * Serializable analysis of one sentence or paragraph: the text itself plus the subject, action and
 * logical order entered for it, keyed by a numeric id.
 */
package it.dalraren.faciltesto.bean;

import java.io.Serializable;

public class Paragrafo implements Serializable {

	private static final long serialVersionUID = 5023169973772829614L;

	/**
	 * ParagrafoPanel passes the current time in milliseconds as the id.
	 */
	public Paragrafo(long id) {
		this.id = id;
	}
	
	private long id;
	/**
	 * ParagrafoPanel matches saved entries to the on-screen text by this field after trimming.
	 */
	private String frase;
	private String soggetto;
	private String azione;
	private String ordineLogico;
	
	public String getSoggetto() {
		return soggetto;
	}
	public void setSoggetto(String soggetto) {
		this.soggetto = soggetto;
	}
	public String getAzione() {
		return azione;
	}
	public void setAzione(String azione) {
		this.azione = azione;
	}
	public String getOrdineLogico() {
		return ordineLogico;
	}
	public void setOrdineLogico(String ordineLogico) {
		this.ordineLogico = ordineLogico;
	}
	public String getFrase() {
		return frase;
	}
	public void setFrase(String frase) {
		this.frase = frase;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	
	
	
}
