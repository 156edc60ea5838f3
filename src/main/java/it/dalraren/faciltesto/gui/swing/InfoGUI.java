/*
 * Shows a 250x150 grid of five label-and-value rows for the counts of characters, words,
 * sentences, paragraphs and pages. Each value is an InfoText sharing one grouping number format.
 * The count getters read the displayed text back as an int by stripping the separators.
 */
package it.dalraren.faciltesto.gui.swing;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoGUI extends JPanel{

	private static final long serialVersionUID = -4034212671510618525L;

	private InfoText caratteri;
	private InfoText parole;
	private InfoText frasi;
	private InfoText paragrafi;
	private InfoText pagine;
	public InfoGUI(){
		super();
		this.setLayout(new GridLayout(5,2));
		setBorder(BorderFactory.createEtchedBorder());
		Dimension tabSize = new Dimension(250, 150);
		setSize(tabSize);
		setMaximumSize(tabSize);
		setMinimumSize(tabSize);
		setPreferredSize(tabSize);
		// The pattern groups thousands using the separator of the default locale, for example
		// "1.234" or "1,234".
		DecimalFormat dF = new DecimalFormat("#,##0.##");
		caratteri = new InfoText(dF);
		parole = new InfoText(dF);
		frasi = new InfoText(dF);
		paragrafi = new InfoText(dF);
		pagine = new InfoText(dF);
		// The page count is shown greyed out. The other fields are already read-only, because the
		// InfoText(Format) constructor makes them non-editable.
		pagine.setEnabled(false);
	    // Labels and values alternate, so the 5x2 grid puts each label to the left of its value.
	    add(new JLabel("caratteri"));add(caratteri);
	    add(new JLabel("parole"));add(parole);
	    add(new JLabel("frasi"));add(frasi);
	    add(new JLabel("paragrafi"));add(paragrafi);
	    add(new JLabel("pagine"));add(pagine);
	}


	public int getCaratteriCount(){
		// Both '.' and ',' are removed, so "1.234" and "1,234" both parse to 1234. Empty text
		// makes parseInt throw a NumberFormatException.
		return Integer.parseInt(caratteri.getText().replaceAll("\\.|,", ""));
	}
    public int getParoleCount() {
		return Integer.parseInt(parole.getText().replaceAll("\\.|,", ""));
    }
    public int getFrasiCount() {
		return Integer.parseInt(frasi.getText().replaceAll("\\.|,", ""));
    }
    public int getParagrafiCount() {
		return Integer.parseInt(paragrafi.getText().replaceAll("\\.|,", ""));
    }
    public int getPagineCount() {
		return Integer.parseInt(pagine.getText().replaceAll("\\.|,", ""));
    }

    public InfoText getCaratteri() {
        return caratteri;
    }
    public void setCaratteri(InfoText caratteri) {
        this.caratteri = caratteri;
    }
    public InfoText getParole() {
        return parole;
    }
    public void setParole(InfoText parole) {
        this.parole = parole;
    }
    public InfoText getFrasi() {
        return frasi;
    }
    public void setFrasi(InfoText frasi) {
        this.frasi = frasi;
    }
    public InfoText getParagrafi() {
        return paragrafi;
    }
    public void setParagrafi(InfoText paragrafi) {
        this.paragrafi = paragrafi;
    }
    public InfoText getPagine() {
        return pagine;
    }
    public void setPagine(InfoText pagine) {
        this.pagine = pagine;
    }
}
