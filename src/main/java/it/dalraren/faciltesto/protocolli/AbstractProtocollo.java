/*
 * Holds the values shared by every adaptation protocol: name, id, sentence length, per-page word
 * count, vocabulary percentage, font size and the checked-fields string. Subclasses fill these
 * protected fields in their constructors. Only the name and checked fields have setters, so the
 * numeric limits stay fixed after construction. toString returns the name.
 */
package it.dalraren.faciltesto.protocolli;

import java.io.Serializable;

public abstract class AbstractProtocollo implements Protocollo, Serializable{

	private static final long serialVersionUID = -5828368853887019827L;
	protected String name;
	protected String campiControllati;
	protected int id;
	protected int lunghezzaFrase;
	protected int	percentualeDeMauro;
	protected int parolePerPagina;
	protected float fontSize;

	/**
	 * Returns the name of this protocol.
	 */
	public String toString(){ return name; }
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLunghezzaFrase() {
		return lunghezzaFrase;
	}

	public int getParolePerPagina() {
		return parolePerPagina;
	}

	public int getPercentualeDeMauro() {
		return percentualeDeMauro;
	}

	public float getFontSize() {
		return fontSize;
	}

	public int getId() {
		return id;
	}
	public String getCampiControllati() {
		return campiControllati;
	}

	public void setCampiControllati(String campi) {
		this.campiControllati=campi;
		
	}
}
