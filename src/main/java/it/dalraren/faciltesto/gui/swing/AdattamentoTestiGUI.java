/*
 * Builds the editing panel for one Elaborazione: a title field above a scrolling FTTextPane, with
 * a right-click menu of clipboard actions and calls into the parent EditorFrame. Each key release
 * in the text recounts characters, words, sentences, paragraphs and pages into the parent's info
 * panel. conteggi first strips the page separators from the document, then re-inserts one every so
 * many words from the parent's protocol. The shared document field is set in the constructor
 * before the first count. Edits set the modified flag, which drives the save button and the " * "
 * title prefix.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.protocolli.Protocollo;
import it.dalraren.faciltesto.util.TestoUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Il pannello di editor di testi con i componenti, senza le barre degli strumenti
 */
public class AdattamentoTestiGUI extends JPanel {

	private static final long serialVersionUID = -4103028021857425868L;

	private EditorFrame parent;
	private FTTextPane textPane;
	private boolean documentoModificato = false;
	private String selectedText;
	private int selectionStart;
	private JFormattedTextField titoloField;
	private Elaborazione elaborazione;

	public FTTextPane getTextPane() {
		return textPane;
	}

	public void setTextPane(FTTextPane textPane) {
		this.textPane = textPane;
	}

	/**
	 * Reads the shared document, not the pane, so the result includes any separators currently
	 * inserted; the pane's text is only a fallback.
	 */
	public String getText() {
		String t = null;
		try {
			t = document.getText(0, document.getLength());
		} catch (BadLocationException e) {
			t = textPane.getText();
		}

		return t;
	}
	
	JPopupMenu menu = new JPopupMenu();

	public final static String accapo = " __ACCAPO__ ";
	public final static String accapoTrimmed = "__ACCAPO__";

	/**
	 * Builds the menu and components first, then loads document, title and stored font size from
	 * the parent's elaboration and disables both fields when it is finished.
	 */
	public AdattamentoTestiGUI(EditorFrame par) {
		parent = par;
		elaborazione = par.getElaborazione();

		menu = new JPopupMenu("Azioni");
		JMenuItem item = new JMenuItem("Copia");
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				textPane.copy();
			}
		});
		menu.add(item);
		item = new JMenuItem("Elimina");
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				textPane.replaceSelection("");
			}
		});
		menu.add(item);
		item = new JMenuItem("Incolla");
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				textPane.paste();
			}

		});
		menu.add(item);
		item = new JMenuItem("Seleziona tutto");
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				textPane.selectAll();
			}

		});
		menu.add(item);
		item = new JMenuItem("Taglia");
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				textPane.cut();
			}

		});
		menu.add(item);
		item = new JMenuItem("Corrispondenza VdB");
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				parent.corrispondenzaVDB();
			}
		});
		menu.add(item);
		item = new JMenuItem("Glossario");
		item.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				parent.glossario();
			}
		});
		menu.add(item);


		Dimension dim = new Dimension(600, 814);

		textPane = new FTTextPane();

		textPane.setFont(Costanti.DEFAULT_FONT(textPane.getFont()));
		textPane.addKeyListener(keyAdapter);

		textPane.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				setSelected();
				// isMetaDown is true for the right mouse button, so the popup opens on right click
				// at the pointer.
				if (e.isMetaDown()) {
					System.out.println("click destro");
					menu.show(textPane, e.getX(), e.getY());
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {

				setSelected();
			}

			@Override
			public void mouseReleased(MouseEvent e) {

				setSelected();
			}
		});

		titoloField = new JFormattedTextField();
		Dimension d = new Dimension(2008, 30);
		titoloField.setSize(d);
		titoloField.setMaximumSize(d);
		titoloField.setMinimumSize(d);
		titoloField.setPreferredSize(d);
		titoloField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				updateTitolo();
			}
		});


		Font f = titoloField.getFont();
		titoloField.setFont(new Font(f.getName(), Font.BOLD, 25));

		if (elaborazione != null) {
			if (elaborazione.getDocumento() != null) {
				textPane.setDocument(elaborazione.getDocumento());
			}
			if (elaborazione.getTitolo() != null) {
				titoloField.setText(elaborazione.getTitolo());
			}
			// -1 means no stored size, so the pane keeps the default font.
			if (elaborazione.getFontSize() != -1) {
				Font font = textPane.getFont();
				font = font.deriveFont(elaborazione.getFontSize());
				textPane.setFont(font);
			}
			titoloField.setEnabled(!elaborazione.isFinito());
			textPane.setEnabled(!elaborazione.isFinito());
		}
		// updateTitolo also sets the modified flag, so a newly opened panel starts marked as
		// modified with the save button enabled.
		updateTitolo();
		try {
			// The elaboration's own document is used when present, since it was installed in the
			// pane above; otherwise the pane's default document is counted.
			document = elaborazione.getDocumento();
			if (document == null) {
				document = textPane.getStyledDocument();
			}
			conteggi(document.getText(0, document.getLength()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		JScrollPane scroll = new JScrollPane(textPane);
		scroll.setSize(dim);
		scroll.setMinimumSize(dim);
		scroll.setPreferredSize(dim);

		scroll.setMaximumSize(new Dimension(32767, 32767));
		JPanel titoli = new JPanel();
		titoli.setLayout(new BoxLayout(titoli, BoxLayout.PAGE_AXIS));
		titoli.add(new Label(new Color(186, 224, 227), " Titolo"));
		titoli.add(titoloField);
		titoli.add(new Label(new Color(162, 196, 227), " Testo"));
		setLayout(new BorderLayout());
		add(titoli, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
	}

	/**
	 * A coloured band of fixed height used as a section heading above the title field and the
	 * text.
	 */
	private class Label extends JPanel {
		private static final long serialVersionUID = 4500144725151774220L;

		public Label(Color c, String t) {
			JLabel jl = new JLabel(t);
			setOpaque(true);
			setBackground(c);
			jl.setFont(jl.getFont().deriveFont(20f));
			Dimension d = new Dimension(2040, 20);
			setSize(d);
			setPreferredSize(d);
			setMinimumSize(d);
			setMaximumSize(d);
			setLayout(new GridLayout(1, 1));
			add(jl);
		}
	}

	/**
	 * Runs on click, press and release, so the stored selection and its start offset follow the
	 * latest mouse action; a selection made from the keyboard does not update them.
	 */
	private void setSelected() {
		setSelectedText(textPane.getSelectedText());
		setSelectionStart(textPane.getSelectionStart());
	}

	/**
	 * Copies the title into the parent's adaptation data on each key release and marks the
	 * document modified.
	 */
	private void updateTitolo() {
		parent.getDatiAdattamento().getTitolo().setText(titoloField.getText());
		setDocumentoModificato(true);
	}

	/**
	 * Recounts on every key release, which also rebuilds the page separators, and flags the panel
	 * through the parent.
	 */
	private KeyAdapter keyAdapter = new KeyAdapter() {
		@Override
		public void keyReleased(KeyEvent e) {
			try {
				String text = document.getText(0, document.getLength());
				conteggi(text);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			parent.getAdattamentoTesti().setDocumentoModificato(true);
		}
	};

	/**
	 * A light grey, centred marker inserted into the document itself; the counts ignore it because
	 * conteggi removes the markers first.
	 */
	public final static String nuovapagina = "\n\n  -----  page  -----  \n\n";

	private StyledDocument document;

	/**
	 * Removes each marker from both the text and the document at the same offset, which keeps the
	 * two aligned. The loop needs an index above 0, so a marker at the very start stays, and one
	 * ending exactly at the document end is dropped only from the text.
	 */
	private String removeNuovePagine(String text) throws BadLocationException {
		int c;

		while ((c = text.indexOf(nuovapagina)) > 0) {
			if (c + nuovapagina.length() < document.getLength()) {

				document.remove(c, nuovapagina.length());
			}
			text = text.replaceFirst(nuovapagina, "");
		}
		return text;
	}

	/**
	 * Image tags such as <img id="12"img> are dropped before counting, and pages use integer
	 * division of words by the protocol's words per page, e.g. 250 words at 100 per page shows 2.
	 */
	public void conteggi(String text) throws BadLocationException {
		text = removeNuovePagine(text);
		text = text.replaceAll("<img id=\"[0-9]+\"img>", "");

		parent.getInfo().getCaratteri().setText(text.length() + "");
		List<String> parole = TestoUtil.getParole(text);
		int paroleCount = parole.size();
		parent.getInfo().getParole().setText(paroleCount + "");
		parent.getInfo().getFrasi().setText(TestoUtil.getFrasiCount(text) + "");
		parent.getInfo().getParagrafi().setText(TestoUtil.getParagrafiCount(text) + "");

		// The page count uses the elaboration's protocol, while the separators use the parent's.
		if (elaborazione.getProtocollo() != null) {
			parent.getInfo().getPagine().setEnabled(true);
			parent.getInfo().getPagine().setText(paroleCount / elaborazione.getProtocollo().getParolePerPagina() + "");
		}

		nuovePagine(parole, text);
	}

	/**
	 * inserisce nel documento un separatore di pagina ogni
	 * "parole per pagina" parole del protocollo
	 * 
	 * @param parole
	 * @param text
	 */
	private void nuovePagine(List<String> parole, final String text) {
		if (parent.getProtocollo() != null) {
			int ppp = parent.getProtocollo().getParolePerPagina();
			// Needs strictly more words than one page: with 100 words per page, 100 words get no
			// separator and 250 words get two, after words 100 and 200.
			if (parole.size() > ppp) {
				SimpleAttributeSet style = new SimpleAttributeSet();
				style.addAttribute(StyleConstants.CharacterConstants.Foreground, Color.lightGray);
				style.addAttribute(StyleConstants.CharacterConstants.Alignment, StyleConstants.ALIGN_CENTER);

				int index = 0;
				// each word is looked for in the document, after the previous one and the separators
				String testo = getText();
				for (int i = 1; i < parole.size() + 1; i++) {
					String parola = parole.get(i - 1);
					// index moves to just past each word, searched from the previous position, so
					// repeated words are matched in order.
					index = testo.indexOf(parola, index) + parola.length();
					if (i % ppp == 0) {
						try {
							// the separator goes after an image tag that follows the word, not inside it
							while (!document.getText(index, 1).equals(" ")
									|| testo.lastIndexOf("<img", index) > testo.lastIndexOf("img>", index)) {
								index++;
							}
							document.insertString(index, nuovapagina, style);
							// Skipping the inserted marker and re-reading the text keep later word
							// offsets in step with the document.
							index += nuovapagina.length();
							testo = getText();
						} catch (BadLocationException e) {
							// Reached when the scan for a space runs past the document end; this
							// separator is skipped and later words are still walked.
							System.out.println(e);
						}
					}
				}
			}
		}
	}

	/**
	 * @return the documentoModificato
	 */
	public boolean isDocumentoModificato() {
		return documentoModificato;
	}

	/**
	 * E' un parametro di stato: se e' true si mette il * nel titolo e
	 * si abilita il salvataggio
	 * 
	 * @param documentoModificato
	 *            the documentoModificato to set
	 */
	public void setDocumentoModificato(boolean documentoModificato) {
		// The prefix is added only once and removed by cutting its three characters; the save
		// button follows the flag.
		this.documentoModificato = documentoModificato;
		parent.getToolBar().getSalva().setEnabled(documentoModificato);
		if (documentoModificato) {
			if (!parent.getTitle().startsWith(" * ")) {
				parent.setTitle(" * " + parent.getTitle());
			}
		} else {
			if (parent.getTitle().startsWith(" * ")) {
				parent.setTitle(parent.getTitle().substring(3));
			} else {
				parent.setTitle(parent.getTitle());
			}
		}
	}

	public JFormattedTextField getTitoloField() {
		return titoloField;
	}

	public void setTitoloField(JFormattedTextField titoloField) {
		this.titoloField = titoloField;
	}

	public String getSelectedText() {
		return selectedText;
	}

	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}

	public int getSelectionStart() {
		return selectionStart;
	}

	public void setSelectionStart(int selectionStart) {
		this.selectionStart = selectionStart;
	}

	public StyledDocument getDocument() {
		return document;
	}

	public void setDocument(StyledDocument document) {
		this.document = document;
	}

	/**
	 * Only the protocol's font size is applied here; page counts read the protocol from the parent
	 * and from the elaboration.
	 */
	public void setProtocollo(Protocollo p) {
		Font font = textPane.getFont();
		font = font.deriveFont(p.getFontSize());
		textPane.setFont(font);
	}
}
