/*
 * Shows a closable, centred report on how a text splits into sentences under a protocol's
 * sentence-length limit. The header label shows that limit and a Gulpease index passed in by the
 * caller. Below it, updateText fills a read-only pane with one block per non-blank sentence: an
 * "evidenzia" button, the sentence's number and word count in gray, the sentence with page-break
 * and image markers removed, and a separator. Sentences over the limit get a red background and
 * the rest a green one. Each button selects that sentence's stretch of the editor's live text.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.protocolli.Protocollo;
import it.dalraren.faciltesto.util.SwingUtil;
import it.dalraren.faciltesto.util.TestoUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class ReportFrame extends FTInternalFrame {

	private static final long serialVersionUID = -7382706083266726917L;
	private FTTextPane pane;
	private Protocollo protocollo;
	private JPanel contentPane;
	/**
	 * Text the report is split from; the button offsets are instead searched in the editor's
	 * current text.
	 */
	private String testo;
	private EditorFrame editorFrame;
	private JLabel indiceGulpease;

	public ReportFrame(Protocollo protocollo, String text, long gulpease,
			EditorFrame editorFrame) {
		super();
		this.editorFrame = editorFrame;
		contentPane = (JPanel) getContentPane();
		this.protocollo = protocollo;
		testo = text;
		setClosable(true);
		setTitle("Conteggi");
		JPanel uno = getPannelloEvidenzato(text, gulpease);
		contentPane.add(uno);
		// pack must come first so getSize holds the final size; e.g. a display centre of (960,
		// 540) and a size of 620x640 give a location of (650, 220).
		Point p = SwingUtil.getDisplayCenter();
		pack();
		setLocation(p.x - (getSize().width / 2),
				p.y - (getSize().height / 2));
		setVisible(true);
	}

	private JPanel getPannelloEvidenzato(String text, long gulpease) {
		final JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		final JLabel l = new JLabel();
		indiceGulpease = l;
		l.setText("Lunghezza frasi: "
				+ this.protocollo.getLunghezzaFrase()
				+ " parole"
				+ " - "
				+ "Indice GULPEASE: "
				+ gulpease);
		l.setFont(l.getFont().deriveFont(20f));
		p.add(l, BorderLayout.NORTH);
		pane = new FTTextPane();
		pane.setEditable(false);
		updateText();
		JScrollPane scroll = new JScrollPane(pane);
		// All four sizes are fixed at 600x575, so pack does not grow the frame to fit a long
		// report.
		Dimension d = new Dimension(600, 575);
		scroll.setSize(d);
		scroll.setMaximumSize(d);
		scroll.setMinimumSize(d);
		scroll.setPreferredSize(d);
		p.add(scroll, BorderLayout.CENTER);
		return p;
	}

	private void updateText() {
		// Copied into a Vector so blanks can be removed; remove(s) drops the first equal element,
		// which is the one at i because earlier blanks are already gone, and i-- rechecks the
		// element that slid into place.
		Vector<String> frasi = new Vector<String>(TestoUtil.getFrasi(testo));
		for (int i = 0; i < frasi.size(); i++) {
			String s = frasi.get(i);
			if (s == null || s.trim().equals("")) {
				frasi.remove(s);
				i--;
			}
		}
		StyledDocument doc = pane.getStyledDocument();
		Style gray = new StyleContext().new NamedStyle();
		gray.addAttribute(StyleConstants.Foreground, Color.GRAY);
		int cerca = 0;
		for (int i = 0; i < frasi.size(); i++) {
			final String frase = frasi.get(i);
			// Markers are stripped only for counting and display; frase keeps them, so the offset
			// search and the highlight length use the raw sentence.
			String f = frase.replaceAll(
					AdattamentoTestiGUI.nuovapagina, "");
			f = f.replaceAll("<img id=\"[0-9]+\"img>", "");
			int parolePF = TestoUtil.getParoleCount(f);
			Style s = new StyleContext().new NamedStyle();
			// A sentence with exactly the limit in words stays green; only a count above the limit
			// turns it red.
			if (parolePF > protocollo.getLunghezzaFrase())
				s.addAttribute(StyleConstants.Background, new Color(230, 160,
						160));
			else
				s
						.addAttribute(StyleConstants.Background, new Color(160,
								230, 160));
			final String text = editorFrame.getAdattamentoTesti().getText();
			// cerca moves past each match, so a repeated sentence maps to its next occurrence
			// rather than to the first one.
			final int inizio = text.indexOf(frase, cerca);
			cerca = inizio + frase.length();
			final JButton ev = new JButton("evidenzia");
			ev.setMargin(new Insets(0, 0, 0, 0));
			ev.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JTextPane pane = editorFrame.getAdattamentoTesti()
							.getTextPane();
					pane.setSelectionStart(inizio);
					pane.setSelectionEnd(pane.getSelectionStart()
							+ frase.length());
					pane.requestFocus();
				}
			});
			pane.insertComponent(ev);
			try {
				doc.insertString(doc.getLength(), (i + 1) + ": ", gray);
				doc.insertString(doc.getLength(), parolePF + " parole", gray);
				doc.insertString(doc.getLength(), "\n", null);
				doc.insertString(doc.getLength(), f, s);
				doc.insertString(doc.getLength(), "\n", null);
				pane.insertComponent(new JSeparator(SwingConstants.HORIZONTAL));
				doc.insertString(doc.getLength(), "\n", null);
			} catch (Exception e) {
				// An insertion error is printed and the loop goes on with the next sentence.
				System.out.println(e);
			}
		}
	}

	/**
	 * Returns the whole label text, not just the number.
	 */
	public String getIndiceGulpease() {
		return indiceGulpease.getText();
	}

	/**
	 * Replaces the whole header, so the sentence-length part disappears; the index is cast to int
	 * and the frame is shown again.
	 */
	public void setIndiceGulpease(long indice) {
		indiceGulpease.setText("Indice Gulpease: " + (int) indice);
		setVisible(true);
	}

}
