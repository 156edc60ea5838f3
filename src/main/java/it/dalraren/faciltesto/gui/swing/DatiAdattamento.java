/*
 * Panel showing an elaborazione's metadata as eight label and field pairs in a grid, pre-filled
 * from the given Elaborazione when it is not null. Each key release in the title field copies the
 * title to the editor's title field and marks the document as modified. The protocol field is
 * read-only and changes only through setProtocollo. Getters expose the InfoText fields so other
 * code can read the edited values.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.protocolli.Protocollo;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DatiAdattamento extends JPanel {

	private static final long serialVersionUID = 586716925927017450L;
	
	private InfoText titolo;
	private InfoText autoreOriginale;
	private InfoText casaEditrice;
	private InfoText anno;
	private InfoText isbn;
	private InfoText testoOriginale;
	private InfoText protocollo;
	private InfoText autore;
	
	private EditorFrame parent;

	public DatiAdattamento(Elaborazione elab, EditorFrame parent) {
		this.parent = parent;
		// The 8 rows by 2 columns match the eight label and field pairs added below; adding a pair
		// means changing the row count.
		this.setLayout(new GridLayout(8, 2));
		this.setBorder(BorderFactory.createEtchedBorder());
		// Fixing all four sizes keeps the panel at 250 by 150 whatever the parent layout asks for.
		Dimension tabSize = new Dimension(250, 150);
		this.setSize(tabSize);
		this.setMaximumSize(tabSize);
		this.setMinimumSize(tabSize);
		this.setPreferredSize(tabSize);

		autore = new InfoText(true, false, this.getBackground());
		titolo = new InfoText(true, false, this.getBackground());
		titolo.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Runs after every key release, so the editor's title tracks each keystroke.
				aggiornaTitolo();
			}
		});
		protocollo = new InfoText(false, false, this.getBackground());
		// Read-only, so only setProtocollo changes this text.
		protocollo.setEditable(false);
		autoreOriginale = new InfoText(true, false, this.getBackground());
		casaEditrice = new InfoText(true, false, this.getBackground());
		anno = new InfoText(true, false, this.getBackground());
		isbn = new InfoText(true, false, this.getBackground());
		testoOriginale = new InfoText(false, false, this.getBackground());

		// With a null elab every field stays empty. Otherwise each field is filled only when its
		// value is present.
		if (elab != null) {
			if (elab.getTitolo() != null) {
				titolo.setText(elab.getTitolo());
			}
			if (elab.getAutore() != null) {
				this.autoreOriginale.setText(elab.getAutore());
			}
			if (elab.getCasaEditrice() != null) {
				casaEditrice.setText(elab.getCasaEditrice());
			}
			// A year of -1 or below counts as unset; 0 would still appear as "0".
			if (elab.getAnno() > -1) {
				anno.setText(elab.getAnno() + "");
			}
			if (elab.getISDN() != null) {
				isbn.setText(elab.getISDN());
			}
			if (elab.getTestoOriginale() != null) {
				// Shows the original text's absolute path rather than its contents.
				testoOriginale.setText(elab.getTestoOriginale().getAbsolutePath());
			}
			if (elab.getProtocollo() != null) {
				protocollo.setText(elab.getProtocollo().toString());
			}
			if (elab.getAutoreAdattamento() != null) {
				autore.setText(elab.getAutoreAdattamento());
			}
		}
		// Add order fixes grid placement: labels fill the left column and fields the right, one
		// pair per row in this order.
		this.add(new JLabel("Titolo"));
		this.add(this.titolo);
		this.add(new JLabel("Protocollo adattam."));
		this.add(this.protocollo);
		this.add(new JLabel("Autore testo originale"));
		this.add(this.autoreOriginale);
		this.add(new JLabel("Casa ed."));
		this.add(this.casaEditrice);
		this.add(new JLabel("Anno edizione"));
		this.add(this.anno);
		this.add(new JLabel("ISBN"));
		this.add(this.isbn);
		this.add(new JLabel("Testo Originale"));
		this.add(this.testoOriginale);
		this.add(new JLabel("Autore adattamento"));
		this.add(this.autore);
	}

	
	/**
	 * Needs a non-null parent whose getAdattamentoTesti result is available, since neither is
	 * checked.
	 */
	private void aggiornaTitolo() {
		parent.getAdattamentoTesti().getTitoloField().setText(titolo.getText());
		parent.getAdattamentoTesti().setDocumentoModificato(true);
	}



	public InfoText getTitolo() {
		return titolo;
	}
	public void setTitolo(InfoText titolo) {
		this.titolo = titolo;
	}
	public InfoText getAutoreOriginale() {
		return autoreOriginale;
	}
	public void setAutoreOriginale(InfoText autoreOriginale) {
		this.autoreOriginale = autoreOriginale;
	}
	public InfoText getCasaEditrice() {
		return casaEditrice;
	}
	public void setCasaEditrice(InfoText casaEditrice) {
		this.casaEditrice = casaEditrice;
	}
	public InfoText getAnno() {
		return anno;
	}
	public void setAnno(InfoText anno) {
		this.anno = anno;
	}
	public InfoText getIsbn() {
		return isbn;
	}
	public void setIsbn(InfoText isbn) {
		this.isbn = isbn;
	}
	public InfoText getTestoOriginale() {
		return testoOriginale;
	}
	public void setTestoOriginale(InfoText testoOriginale) {
		this.testoOriginale = testoOriginale;
	}
	/**
	 * The protocol's toString text is what gets displayed and what getProtocollo returns.
	 */
	public void setProtocollo(Protocollo p) {
		protocollo.setText(p.toString());
	}
	/**
	 * Returns the displayed text, not a Protocollo object.
	 */
	public String getProtocollo() {
		return protocollo.getText();
	}
	public InfoText getAutore() {
		return autore;
	}
	public void setAutore(InfoText autore) {
		this.autore = autore;
	}
}
