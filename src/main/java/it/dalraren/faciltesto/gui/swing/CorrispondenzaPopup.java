/*
 * Internal frame that adds a word and a free-text description as a Lemma. The constructor
 * pre-fills the word and builds the form. Saving puts the Lemma into both the elaborazione's
 * glossary and the session-wide global glossary, marks the editor as unsaved, enables its save
 * button and hides the frame. The close button only hides the frame.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.bean.GlobalGlossario;
import it.dalraren.faciltesto.util.SwingUtil;
import it.dalraren.session.Session;
import it.belravo.Lemma;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class CorrispondenzaPopup extends FTInternalFrame {

	private static final long serialVersionUID = 2597013144439688660L;
	/**
	 * Read when the field is initialized, before the constructor body runs, so init can lay it out
	 * straight away.
	 */
	private JPanel contentPane = (JPanel) this.getContentPane();
	private Elaborazione elaborazione;
	private EditorFrame editorFrame;


	/**
	 * Must run first in the constructor: it sets the vertical BoxLayout and adds the title, so the
	 * title sits on top of everything added later.
	 */
	private void init() {
		this.setClosable(true);
		this.setResizable(true);
		JPanel title = new JPanel();
		JLabel label = new JLabel("Glossario personale");
		label.setFont(Costanti.TITOLO_FONT(label.getFont()));
		title.add(label);
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.setAlignmentY(Component.TOP_ALIGNMENT);
		contentPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		contentPane.add(title);
		contentPane.setBorder(BorderFactory.createEtchedBorder());
	}

	public CorrispondenzaPopup(String parola, Elaborazione elaborazione, EditorFrame editorFrame) {
		init();
		this.editorFrame = editorFrame;
		this.elaborazione = elaborazione;	
		
		JPanel p = new JPanel();
		p.add(new JLabel("Lemma da aggiungere al glossario"));
		// Final so the listener below can read it; the text is taken when the button is clicked,
		// not when the frame is built.
		final JTextField parolaField = new JTextField(26);
		parolaField.setText(parola);
		p.add(parolaField);
		contentPane.add(p);
		contentPane.add(new JLabel("Aggiungi una descrizione"));
		final JEditorPane descrizioneField = new JEditorPane();
		JScrollPane scroll = new JScrollPane(descrizioneField);
		Dimension dim = new Dimension(300, 250); 
		scroll.setSize(dim);
		scroll.setPreferredSize(dim);
		scroll.setMaximumSize(dim);
		scroll.setMinimumSize(dim);
		contentPane.add(scroll);
		
		JButton salva = new JButton("Aggiungi al glossario");
		salva.setToolTipText("Aggiungi al glossario personale");
		salva.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				salvaLemma(parolaField.getText(), descrizioneField.getText());
			}
		});	
				
		JButton chiudi = new JButton("Chiudi");
		chiudi.setToolTipText("chiudi questo riquadro");
		chiudi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CorrispondenzaPopup.this.setVisible(false);
				try {
					finalize();
				} catch (Throwable e1) {
					e1.printStackTrace();
				}
			}
		});
		
		JPanel buttons = new JPanel();
	
		// JPanel's default FlowLayout places "Chiudi" to the left of "Aggiungi al glossario".
		buttons.add(chiudi);
		buttons.add(salva);
		contentPane.add(buttons);
		pack();
		// Packed first so the centering uses the real frame size.
		setLocation(SwingUtil.getDisplayCenter(getSize()));
		
		setVisible(true);
	}

	/**
	 * Neither string is checked, so an empty word or description is stored as given.
	 */
	private void salvaLemma(String parola, String definizione) {
		Lemma l = new Lemma();
		l.setParola(parola);
		l.setDefinizione(definizione);
		this.elaborazione.getGlossario().addLemma(l);
		
		// The session must already hold a GlobalGlossario under this key, because the result is
		// used without a null check. It is written back after the Lemma is added.
		GlobalGlossario gg = (GlobalGlossario) Session.getAttribute(Session.GLOBAL_GLOSSARIO);
		gg.addLemma(l);
		Session.setAttribute(Session.GLOBAL_GLOSSARIO, gg);
		
		// Marks the editor dirty and enables its save button so the glossary change can be saved
		// with the document.
		editorFrame.setSalvato(false);
		this.editorFrame.getToolBar().getSalva().setEnabled(true);
		this.setVisible(false);
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
