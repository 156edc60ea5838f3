/*
 * Opens a small internal frame for editing one glossary word's definition. Its single button saves
 * a new definition or updates the lemma at index, both through the GlossarioPopup parent.
 */
package it.dalraren.faciltesto.gui.swing;

import it.belravo.Lemma;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class DefinizioneFrame extends FTInternalFrame {

	private static final long serialVersionUID = 8604673662285099461L;
	private JEditorPane pane = new JEditorPane();
	public DefinizioneFrame(final GlossarioPopup parent, final String parola, String text, final int index){
		pane.setText(text);
		// The same 300 by 100 value is used as size, preferred, minimum and maximum, so layout and
		// pack keep the editor area at that size.
		Dimension d = new Dimension(300,100);
		pane.setSize(d);
		pane.setPreferredSize(d);
		pane.setMinimumSize(d);
		pane.setMaximumSize(d);
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				String definizione = pane.getText();
				// Null, empty or whitespace-only text is ignored, so pressing the button with a
				// blank pane does nothing.
				if ((definizione!=null)&&(!"".equals(definizione.trim()))) {
					parent.salvaNuovaDefinizione(parola, definizione);
				}
			}});
		JButton aggiorna = new JButton("Modifica");
		aggiorna.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				String definizione = pane.getText();
				if ((definizione!=null)&&(!"".equals(definizione.trim()))) {
					// A fresh Lemma carries the word and the edited text, and index tells the
					// parent which entry the update targets.
					Lemma l = new Lemma();
					l.setParola(parola);
					l.setDefinizione(definizione);
					parent.aggiornaLemma(l,index);
				}
			}});
		setLayout(new BorderLayout());
		add(new JScrollPane(pane),BorderLayout.CENTER);
		// an existing definition is updated, a missing one is saved as new
		add(text!=null?aggiorna:ok,BorderLayout.SOUTH);
		pack();
		setVisible(true);
	}

}
