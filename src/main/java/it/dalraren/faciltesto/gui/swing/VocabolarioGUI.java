/*
 * Lets the user search a list of lemmas by prefix. At first the list below the text field shows
 * all the lemmas given. Each key release in the field rebuilds the list model from the lemmas
 * whose word starts with the field's current text. The full vector is left as it is, so every
 * search starts from all lemmas.
 */
package it.dalraren.faciltesto.gui.swing;

import it.belravo.Lemma;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class VocabolarioGUI extends JPanel {

	private static final long serialVersionUID = -4175311426097545196L;
	private JList lemmiList;
	private JTextField parola;
	private Vector<Lemma> lemmi;

	public VocabolarioGUI(Vector<Lemma> lemmi) {
		super();
		this.lemmi = lemmi;
		this.setBorder(BorderFactory.createEtchedBorder());
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setAlignmentY(JPanel.TOP_ALIGNMENT);
		parola = new JTextField(50);
		parola.setToolTipText("cerca un lemma");
		parola.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				updateList(((JTextField) e.getSource()).getText());
			}
		});
		// Every size bound of the field is fixed at 200x20 so the BoxLayout column does not
		// stretch it; the list area uses 200x200.
		int width = 200;
		Dimension dim = new Dimension(width, 20);
		parola.setSize(dim);
		parola.setMinimumSize(dim);
		parola.setPreferredSize(dim);
		parola.setMaximumSize(dim);
		add(new JLabel("Cerca"));
		add(parola);
		DefaultComboBoxModel model = new DefaultComboBoxModel(lemmi);
		lemmiList = new JList();
		lemmiList.setModel(model);
		Dimension d = new Dimension(width, width);
		JScrollPane scroll = new JScrollPane(lemmiList);
		scroll.setSize(d);
		scroll.setMinimumSize(d);
		scroll.setPreferredSize(d);
		scroll.setMaximumSize(d);
		add(new JLabel("Lemmi"));
		add(scroll);
	}

	public void updateList(String typed) {
		Vector<Lemma> newList = new Vector<Lemma>();
		for (int i = 0; i < lemmi.size(); i++) {
			Lemma l = lemmi.get(i);
			// Case-sensitive prefix match; empty text matches every lemma, so clearing the field
			// restores the full list, and "ca" keeps "casa" but not "Casa".
			if (l.getParola().startsWith(typed)) {
				newList.add(l);
			}
		}
		// A new model is set on each call, so deletions widen the list again, since filtering
		// always starts from the full vector.
		lemmiList.setModel(new DefaultComboBoxModel(newList));
	}

	public JTextField getParola() {
		return parola;
	}

	public void setParola(JTextField parola) {
		this.parola = parola;
	}

	public JList getLemmiList() {
		return lemmiList;
	}

	public void setLemmiList(JList lemmiList) {
		this.lemmiList = lemmiList;
	}
}
