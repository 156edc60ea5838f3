/*
 * Serializable record of one text adaptation: the bibliographic data of the source (title, author,
 * publisher, year, ISDN), the original file and save location, the chosen protocol, the styled
 * document being edited, per-paragraph analyses, images and a private glossary. Fields are plain
 * get/set pairs; the collections start empty and are exposed directly, so callers that add through
 * the getters change this object's own lists.
 */
package it.dalraren.faciltesto.bean;

import it.dalraren.faciltesto.protocolli.Protocollo;

import java.io.File;
import java.io.Serializable;
import java.sql.Date;
import java.util.Vector;

import javax.swing.text.StyledDocument;

public class Elaborazione implements Serializable {

	private static final long serialVersionUID = -1317008714958029249L;
	
	private String name;
	private Glossario glossario = new Glossario();
	private String titolo;
	private String autore;
	private String casaEditrice;
	private String autoreAdattamento;
	/**
	 * Typed as java.sql.Date, so callers holding a java.util.Date must convert it before calling
	 * setData.
	 */
	private Date data;
	private int anno;
	private String ISDN;
	private File testoOriginale;
	private File saveTo;
	private Protocollo protocollo;
	private StyledDocument documento;
	/**
	 * Defaults for a new adaptation: not finished, 12-point text, a single page.
	 */
	private boolean finito = false;
	private float fontSize = 12;
	private int pagine = 1;
	private File linkTo;
	/**
	 * Replaced wholesale by setParagrafi and appended to by addParagrafo; insertion order is kept.
	 */
	private Vector<Paragrafo> paragrafi = new Vector<Paragrafo>();
	
	private Vector<Immagine> immagini = new Vector<Immagine>();
	
	public void addImmagine(Immagine img) {
		immagini.add(img);
	}
	
	@Override
	public String toString() {
		return "ELABORAZIONE:[name:'"+name+"', '"+protocollo+"']";
	}

	public StyledDocument getDocumento() {
		return documento;
	}

	public void setDocumento(StyledDocument documento) {
		this.documento = documento;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitolo() {
		return titolo;
	}
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}
	public String getAutore() {
		return autore;
	}
	public void setAutore(String autore) {
		this.autore = autore;
	}
	public String getCasaEditrice() {
		return casaEditrice;
	}
	public void setCasaEditrice(String casaEditrice) {
		this.casaEditrice = casaEditrice;
	}
	public String getAutoreAdattamento() {
		return autoreAdattamento;
	}
	public void setAutoreAdattamento(String autoreAdattamento) {
		this.autoreAdattamento = autoreAdattamento;
	}
	public Date getData() {
		return data;
	}
	public void setData(Date data) {
		this.data = data;
	}
	
	public int getAnno() {
		return anno;
	}

	public void setAnno(int anno) {
		this.anno = anno;
	}

	public String getISDN() {
		return ISDN;
	}
	public void setISDN(String isdn) {
		ISDN = isdn;
	}
	public File getTestoOriginale() {
		return testoOriginale;
	}
	public void setTestoOriginale(File testoOriginale) {
		this.testoOriginale = testoOriginale;
	}
	public Protocollo getProtocollo() {
		return protocollo;
	}
	public void setProtocollo(Protocollo protocollo) {
		this.protocollo = protocollo;
	}

	public boolean isFinito() {
		return finito;
	}

	public void setFinito(boolean finito) {
		this.finito = finito;
	}

	public File getSaveTo() {
		return saveTo;
	}

	public void setSaveTo(File saveTo) {
		this.saveTo = saveTo;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public Vector<Immagine> getImmagini() {
		return immagini;
	}

	/**
	 * Returns the live vector, not a copy, so edits by the caller are stored here.
	 */
	public Vector<Paragrafo> getParagrafi() {
		return paragrafi;
	}

	public void addParagrafo(Paragrafo paragrafo) {
		paragrafi.add(paragrafo);
	}

	/**
	 * Stores the caller's vector itself, so later changes to it show up here.
	 */
	public void setParagrafi(Vector<Paragrafo> paragrafi) {
		this.paragrafi = paragrafi;
	}

	public Glossario getGlossario() {
		return glossario;
	}

	/**
	 * Like setParagrafi, keeps the passed object itself rather than a copy.
	 */
	public void setGlossario(Glossario glossario) {
		this.glossario = glossario;
	}

	public int getPagine() {
		return pagine;
	}

	public void setPagine(int pagine) {
		this.pagine = pagine;
	}

	public File getLinkTo() {
		return linkTo;
	}

	public void setLinkTo(File linkTo) {
		this.linkTo = linkTo;
	}
	
	

}
