/*
 * Shows a text split into paragraphs next to readability figures, and saves the edited paragraphs.
 * updateParagrafi reads the whole document of the editor's text area and rebuilds the panel as the
 * button row, a figures panel and one ParagrafoPanel per paragraph. It then fills the figure
 * labels: the share of words in each frequency class from the word service, the mean words per
 * sentence, and a Gulpease index from the editor's info counts. The Aggiorna button repeats that
 * rebuild. Salva collects the Paragrafo of every ParagrafoPanel in order and hands the list to the
 * editor.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.Paragrafo;
import it.dalraren.faciltesto.bean.ParagrafoPanel;
import it.dalraren.faciltesto.util.ExceptionUtil;
import it.dalraren.faciltesto.util.TestoUtil;
import it.dalraren.faciltesto.ws.Service;
import it.belravo.Lemma;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;

public class SequenzePanel extends JPanel {

	private static final long serialVersionUID = -2460122243646416931L;
	private EditorFrame editorFrame;
	/**
	 * The four labels are created once and re-added to a fresh figures panel on each rebuild.
	 */
	private JLabel labelPercentuali=new JLabel();
	private JLabel labelMediaFrasi=new JLabel();
	private JLabel labelGulpease=new JLabel();
	private JLabel labelTotaleParole=new JLabel();

	public SequenzePanel(EditorFrame parent, List<String> paragrafi) {
		super();
		this.editorFrame=parent;
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		add(getButtons());
		editorFrame.getAdattamentoTesti().getDocument();
		updateParagrafi();
	}
	
	
	private JPanel getDatiPanel(){
		JPanel p=new JPanel();
		p.setLayout(new GridLayout(4,1));
		p.setBackground(Color.PINK);
		p.add(labelMediaFrasi);
		p.add(labelPercentuali);
		p.add(labelGulpease);
		p.add(labelTotaleParole);
		return p;
	}
	
	
	/**
	 * Built anew on each rebuild, since removeAll drops the previous row.
	 */
	private JPanel getButtons() {
		JPanel p = new JPanel();
		JButton b = new JButton("Aggiorna");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editorFrame.getAdattamentoTesti().getDocument();
				updateParagrafi();
			}
		});
		p.add(b);
		b = new JButton("Salva");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		p.add(b);
		return p;
	}

	private void save(){
		Vector<Paragrafo> list=new Vector<Paragrafo>();
		// Children are scanned in layout order, and updateParagrafi adds the paragraph panels in
		// paragraph order, so the list keeps the text's order; the buttons and the figures panel
		// are skipped.
		Component [] comps=getComponents();
		for (int i = 0; i < comps.length; i++) {
			if(comps[i] instanceof ParagrafoPanel ){
				ParagrafoPanel par=(ParagrafoPanel)comps[i];
				list.add(par.getParagrafo());
			}
		}
		editorFrame.saveParagrafi(list);
	}
	
	private void updateParagrafi() {
		try {
			String testo = editorFrame.getAdattamentoTesti().getDocument().getText(
					0,
					editorFrame.getAdattamentoTesti().getDocument().getLength());
			List<String> paragrafi = TestoUtil.getParagrafi(testo);
			List<String> parole = TestoUtil.getParole(testo);
			List<String> frasi = TestoUtil.getFrasi(testo);

			// The panel is rebuilt from scratch, so paragraph panels from an earlier pass are
			// discarded.
			removeAll();
			add(getButtons());
			add(getDatiPanel());
			setVisible(true);
			for (int i = 0; i < paragrafi.size(); i++) {
				// Each panel gets its 0-based paragraph index.
				add(new ParagrafoPanel(i, paragrafi.get(i), editorFrame));
			}
			contaFrequenza(parole);
			contaMediaFrasi(frasi);
			
			repaint();
			setVisible(true);
			if (editorFrame.getInfoTab() != null) {
				// ridisegna
				editorFrame.getInfoTab().setSelectedIndex(1);
				editorFrame.getInfoTab().setSelectedIndex(2);
			}

		} catch (BadLocationException e) {
			e.printStackTrace();
			// A failure reading the document is printed and also reported through ExceptionUtil.
			ExceptionUtil.warnException(e, true);
		}
	}

	private void contaMediaFrasi(List<String> frasi) {
		int t = 0;
		for (int i = 0; i < frasi.size(); i++) {
			String frase = frasi.get(i);
			List<String> parole = TestoUtil.getParole(frase);
			t += parole.size();
		}
		// Zero sentences give 0 instead of a division by zero; sentences of 4, 6 and 8 words give
		// 18 / 3 = 6.0.
		float media = frasi.size() != 0 ? (float) t / frasi.size() : 0;
		labelMediaFrasi.setText( "Media parole per frase: " + media );
		
		// The Gulpease figure uses the editor's info counts, not the lists computed in this pass.
		int caratteri=editorFrame.getInfo().getCaratteriCount();
		int parole=editorFrame.getInfo().getParoleCount();
		int frasiCount=editorFrame.getInfo().getFrasiCount();
		long indiceG = 0;
		// Integer arithmetic truncates the quotient toward zero; 5 sentences, 500 characters and
		// 100 words give 89 + (1500 - 5000) / 100 = 89 - 35 = 54, and with no words the index
		// stays 0.
		if(parole!=0)
			indiceG=89 +(300*frasiCount-10*caratteri)/parole;
		labelGulpease.setText("Indice Gulpease: " + indiceG);
		labelTotaleParole.setText("Totale parole: " + parole);
	}

	private void contaFrequenza(List<String> parole) {
		int fo = 0;
		int au = 0;
		int ad = 0;
		int np = 0;
		Service s = new Service();

		// A word whose class matches none of the four constants lands in no bucket, so the
		// percentages can sum to less than 100.
		for (int i = 0; i < parole.size(); i++) {
			int f = s.checkParola(parole.get(i));
			if (f == Lemma.FREQUENZA_FONDAMENTALE)
				fo++;
			if (f == Lemma.FREQUENZA_ALTO_USO)
				au++;
			if (f == Lemma.FREQUENZA_ALTA_DISPONIBILITA)
				ad++;
			if (f == Lemma.FREQUENZA_NOT_FOUND)
				np++;
		}
		int fop = 0, aup = 0, adp = 0, npp = 0;
		// Integer percentages truncate: 1 word out of 3 gives 33, so three equal buckets total 99.
		if (parole.size() != 0) {
			fop = (100 * fo) / parole.size();
			aup = (100 * au) / parole.size();
			adp = (100 * ad) / parole.size();
			npp = (100 * np) / parole.size();
		}

		String label = "Fo: " + fop + "% \r\n" + "Au: " + aup + "% \r\n"
				+ "Ad: " + adp + "% \r\n" + "Np: " + npp + "% \r\n" + "";
		System.out.println(label);
		setLabel(label);
	}
	/**
	 * Returns the same label as getLabelPercentuali.
	 */
	public JLabel getLabel() {
		return labelPercentuali;
	}

	public void setLabel(String label) {
		this.labelPercentuali.setText(label);
	}

	public JLabel getLabelPercentuali() {
		return labelPercentuali;
	}

	/**
	 * These setters only swap the field; the new label enters the panel at the next rebuild, when
	 * getDatiPanel adds it.
	 */
	public void setLabelPercentuali(JLabel labelPercentuali) {
		this.labelPercentuali = labelPercentuali;
	}

	public JLabel getLabelMediaFrasi() {
		return labelMediaFrasi;
	}

	public void setLabelMediaFrasi(JLabel labelMediaFrasi) {
		this.labelMediaFrasi = labelMediaFrasi;
	}

	public JLabel getLabelGulpease() {
		return labelGulpease;
	}

	public void setLabelGulpease(JLabel labelGulpease) {
		this.labelGulpease = labelGulpease;
	}

	public JLabel getLabelTotaleParole() {
		return labelTotaleParole;
	}

	public void setLabelTotaleParole(JLabel labelTotaleParole) {
		this.labelTotaleParole = labelTotaleParole;
	}
}
