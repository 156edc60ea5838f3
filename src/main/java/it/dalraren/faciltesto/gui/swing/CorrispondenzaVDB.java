/*
 * Internal frame that classifies each word of a sentence by frequency class through
 * Service.checkParola. The sentence is split with TestoUtil.getParole, and the frame shows a
 * five-entry colored legend followed by contaFrequenza's percentage summary. Below that comes a
 * numbered row per word, colored by its class and marked "(*)" when either glossary contains it.
 * Each word is sent to the service twice, once while counting and once while building the rows.
 * Everything sits in a fixed 250 by 450 scroll pane inside an 800 by 600 frame.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.GlobalGlossario;
import it.dalraren.faciltesto.util.TestoUtil;
import it.dalraren.faciltesto.ws.Service;
import it.dalraren.session.Session;
import it.belravo.Lemma;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class CorrispondenzaVDB extends FTInternalFrame {

	private static final long serialVersionUID = 1456426934837935403L;
	private JPanel contentPane;
	/**
	 * Filled by setLabel from contaFrequenza and placed under the legend.
	 */
	private JLabel percentuali = new JLabel();

	public CorrispondenzaVDB(String frase, boolean selezionatoTutto, EditorFrame editorFrame) {
		super("Corrispondenza VdB", true, true);
		Service s = new Service();
		this.setResizable(true);
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		List<String> parole = TestoUtil.getParole(frase);
		contentPane.add(new JLabel("Utilizzo parole"));
		System.out.println("parole nella frase: " + parole.size());
		this.setVisible(true);

		JPanel p = new JPanel();
		p.setBackground(Color.WHITE);
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));

		// Each legend entry takes its color and tooltip from Lemma for its class, so it matches
		// the coloring of the word rows below.
		JLabel l = new JLabel("Fondamentale");
		int freq = Lemma.FREQUENZA_FONDAMENTALE;
		l.setFont(l.getFont().deriveFont(13f));
		// Deriving the style from the already resized font keeps the 13-point size.
		l.setFont(l.getFont().deriveFont(Font.BOLD));
		l.setForeground(Lemma.getFrequenzaToColor(freq));
		l.setToolTipText(Lemma.getFrequenzaToString(freq));
		l.setBackground(Color.WHITE);
		JPanel pa = new JPanel();
		pa.setBackground(Color.WHITE);
		pa.setLayout(new BorderLayout());
		pa.add(l, BorderLayout.CENTER);
		p.add(pa);

		l = new JLabel("Alto uso");
		freq = Lemma.FREQUENZA_ALTO_USO;
		l.setFont(l.getFont().deriveFont(13f));
		l.setFont(l.getFont().deriveFont(Font.BOLD));
		l.setForeground(Lemma.getFrequenzaToColor(freq));
		l.setToolTipText(Lemma.getFrequenzaToString(freq));
		l.setBackground(Color.WHITE);
		pa = new JPanel();
		pa.setBackground(Color.WHITE);
		pa.setLayout(new BorderLayout());
		pa.add(l, BorderLayout.CENTER);
		p.add(pa);

		l = new JLabel("Alta disponibilita'");
		freq = Lemma.FREQUENZA_ALTA_DISPONIBILITA;
		l.setFont(l.getFont().deriveFont(13f));
		l.setFont(l.getFont().deriveFont(Font.BOLD));
		l.setForeground(Lemma.getFrequenzaToColor(freq));
		l.setToolTipText(Lemma.getFrequenzaToString(freq));
		l.setBackground(Color.WHITE);
		pa = new JPanel();
		pa.setBackground(Color.WHITE);
		pa.setLayout(new BorderLayout());
		pa.add(l, BorderLayout.CENTER);
		p.add(pa);

		l = new JLabel("Non presente nei formari");
		freq = Lemma.FREQUENZA_NOT_FOUND;
		l.setFont(l.getFont().deriveFont(13f));
		l.setFont(l.getFont().deriveFont(Font.BOLD));
		l.setForeground(Lemma.getFrequenzaToColor(freq));
		l.setToolTipText(Lemma.getFrequenzaToString(freq));
		l.setBackground(Color.WHITE);
		pa = new JPanel();
		pa.setBackground(Color.WHITE);
		pa.setLayout(new BorderLayout());
		pa.add(l, BorderLayout.CENTER);
		p.add(pa);

		l = new JLabel("(*) presente nel Glossario");
		// The glossary legend entry is italic where the others are bold.
		freq = Lemma.FREQUENZA_GLOSSARIO;
		l.setFont(l.getFont().deriveFont(13f));
		l.setFont(l.getFont().deriveFont(Font.ITALIC));
		l.setForeground(Lemma.getFrequenzaToColor(freq));
		l.setToolTipText(Lemma.getFrequenzaToString(freq));
		l.setBackground(Color.WHITE);
		pa = new JPanel();
		pa.setBackground(Color.WHITE);
		pa.setLayout(new BorderLayout());
		pa.add(l, BorderLayout.CENTER);
		p.add(pa);

		// Sets the percentuali text before its panel is added; for an empty word list the label
		// stays blank.
		contaFrequenza(parole);
		pa = new JPanel();
		pa.setBackground(Color.WHITE);
		pa.setBorder(new EtchedBorder(Color.BLUE, Color.ORANGE));
		pa.setLayout(new BorderLayout());
		pa.add(percentuali, BorderLayout.CENTER);
		// Blank labels above and below act as vertical padding around the summary.
		pa.add(new JLabel(" "), BorderLayout.NORTH);
		pa.add(new JLabel(" "), BorderLayout.SOUTH);
		p.add(pa);

		if (selezionatoTutto) {
			this.getPercentualePanel();
		}
		
		boolean flagGlossario = false;
		for (int i = 0; i < parole.size(); i++) {

			freq = s.checkParola(parole.get(i));
			// True when the word is in the elaborazione's own glossary or in the global session
			// glossary. Both lookups run even for tokens that the filter below skips.
			flagGlossario = editorFrame.getElaborazione().getGlossario().contains(parole.get(i))
					|| ((GlobalGlossario) Session.getAttribute(Session.GLOBAL_GLOSSARIO)).contains(parole
							.get(i));
			// Skips tokens that are blank after trimming, "-----" and "page". Rows are numbered
			// with i + 1, so skipped tokens leave gaps: if the second token is "page", the rows
			// read 1, 3 and so on.
			if (!parole.get(i).trim().equals(" ") && !parole.get(i).trim().equals("") && !parole.get(i).trim().equals("-----") && !parole.get(i).trim().equals("page")) {

				String parola = parole.get(i);
				JLabel ll = new JLabel(parola + (flagGlossario ?  " (*)" : "   "));
				ll.setFont(ll.getFont().deriveFont(13f));
				ll.setForeground(Lemma.getFrequenzaToColor(freq));
				ll.setToolTipText(Lemma.getFrequenzaToString(freq));
				ll.setBackground(Color.WHITE);
				pa = new JPanel();
				pa.setBackground(Color.WHITE);
				pa.setLayout(new BorderLayout());
				pa.add(new JLabel("   " + (i + 1) + " -     "), BorderLayout.WEST);
				pa.add(ll, BorderLayout.CENTER);
				JPanel pp = new JPanel();
				pp.setLayout(new BorderLayout());
				pp.setBackground(Color.WHITE);
				pp.add(pa, BorderLayout.CENTER);
				p.add(pp);
			}
		}
		JScrollPane scroll = new JScrollPane(p);
		Dimension d = new Dimension(250, 450);
		scroll.setSize(d);
		scroll.setMinimumSize(d);
		scroll.setMaximumSize(d);
		scroll.setPreferredSize(d);
		contentPane.add(scroll);

		this.pack();
		// Setting the size after pack replaces the packed size with a fixed 800 by 600.
		this.setSize(800, 600);
		this.setVisible(true);
	}

	private JPanel getPercentualePanel() {
		JPanel p = new JPanel();
		
		return p;
	}

	/**
	 * Counts four classes (FREQUENZA_GLOSSARIO is not counted) and divides by the full token
	 * count, including tokens that the row loop skips. An empty list returns early, which avoids
	 * dividing by zero.
	 */
	private void contaFrequenza(List<String> parole) {
		if (parole.isEmpty()) {
			return;
		}
		int fo = 0;
		int au = 0;
		int ad = 0;
		int np = 0;
		Service s = new Service();
		for (int i = 0; i < parole.size(); i++) {
			int f = s.checkParola(parole.get(i));
			if (f == Lemma.FREQUENZA_FONDAMENTALE) {
				fo++;
			}
			if (f == Lemma.FREQUENZA_ALTO_USO) {
				au++;
			}
			if (f == Lemma.FREQUENZA_ALTA_DISPONIBILITA) {
				ad++;
			}
			if (f == Lemma.FREQUENZA_NOT_FOUND) {
				np++;
			}
		}
		// Multiplying before dividing keeps integer precision, and the result is truncated. For
		// example, 2 fondamentale words out of 7 give 200 / 7 = 28, so the four shares can add up
		// to less than 100.
		int fop = (100 * fo / parole.size());
		int aup = (100 * au / parole.size());
		int adp = (100 * ad / parole.size());
		int npp = (100 * np / parole.size());
		String label = 	"Fo: " + fop + "% \r\n" + 
					  	"Au: " + aup + "% \r\n" +
					  	"Ad: " + adp + "% \r\n" + 
					  	"Np: " + npp + "% \r\n" + 
					  	"";
		System.out.println(label);
		this.setLabel(label);
	}

	private void setLabel(String label) {
		// JLabel ignores plain line breaks, so the \r\n separators become <br> inside HTML to show
		// one class per line.
		percentuali.setText("<html>" + label.replaceAll("\r\n", "<br>") + "</html>");
	}

}
