/*
 * Panel for one paragraph of the text being adapted: shows its number, a button that selects the
 * paragraph in the editor's text pane, and three fields for subject, action and logical order. The
 * fields are prefilled from the adaptation's saved Paragrafo with the same trimmed text, and
 * getParagrafo turns the current field contents back into a new Paragrafo.
 */
package it.dalraren.faciltesto.bean;

import it.dalraren.faciltesto.gui.swing.EditorFrame;
import it.dalraren.faciltesto.gui.swing.FTTextPane;
import it.dalraren.faciltesto.gui.swing.InfoText;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;

public class ParagrafoPanel extends JPanel {

	private static final long serialVersionUID = -3178351030563891016L;
	
	private String frase;
	private FTTextPane pane;
	private InfoText soggetto;
	private InfoText azione;
	private InfoText ordineLogico;
	/**
	 * Snapshot of the editor text taken in the constructor; highlighting searches this copy, so
	 * later edits in the pane are not seen.
	 */
	private String text;
	
	public ParagrafoPanel(int i, String frase, EditorFrame editorFrame) {
		this.frase = frase;
		pane = editorFrame.getAdattamentoTesti().getTextPane();
		setToolTipText(frase);
		try {
			text = pane.getStyledDocument().getText(0, pane.getStyledDocument().getLength());
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
		setLayout(new GridLayout(4,2));
		JLabel title = new JLabel("Paragrafo " + (i+1));
		soggetto = new InfoText(true, false, Color.WHITE);
		azione = new InfoText(true, false, Color.WHITE);
		ordineLogico = new InfoText(true, false, Color.WHITE);
		Vector<Paragrafo> list = editorFrame.getElaborazione().getParagrafi();
		if(list != null) {
			// If several saved paragraphs match, the last one's values stay in the fields.
			for(int j=0; j<list.size(); j++) {
				Paragrafo par = list.get(j);
				if(par.getFrase().trim().equals(frase.trim())) {
					soggetto.setText(par.getSoggetto());
					azione.setText(par.getAzione());
					ordineLogico.setText(par.getOrdineLogico());
				}
			}
		}
		JButton focus = new JButton("evidenzia");
		focus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				highLightText(frase);
			}
		});
		
		add(title);
		add(focus);
		add(new JLabel("Soggetto"));
		add(soggetto);
		add(new JLabel("Azione"));
		add(azione);
		add(new JLabel("Ordine logico"));
		add(ordineLogico);
		setBorder(BorderFactory.createEtchedBorder());
		
	}
	
	public Paragrafo getParagrafo() {
		// Each call builds a new object with a fresh time-based id.
		Paragrafo p = new Paragrafo(System.currentTimeMillis());
		p.setAzione(azione.getText());
		p.setFrase(frase);
		p.setOrdineLogico(ordineLogico.getText());
		p.setSoggetto(soggetto.getText());
		return p;
	}
	
	private void highLightText(String frase) {
		// Selects one extra character on each side of the first match: for a match at index 10 of
		// a 5-character sentence the selection runs from 9 to 16.
		int selectionStart = text.indexOf(frase) - 1;
		int selectionEnd =  selectionStart + frase.length() + 2;
		pane.setSelectionStart(selectionStart);
		pane.setSelectionEnd(selectionEnd);
		pane.requestFocus();
	}

	public String getFrase() {
		return frase;
	}

	public void setFrase(String frase) {
		this.frase = frase;
	}

}
