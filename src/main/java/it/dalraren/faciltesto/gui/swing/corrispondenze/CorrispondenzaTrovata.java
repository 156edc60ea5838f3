/*
 * Shows one lemma in a small closable internal frame: the word, then its definition if present,
 * then either its usage frequency or a not-found message, all stacked vertically. The constructor
 * builds everything, sizes the frame to its content, centres it on the display and makes it
 * visible. The Chiudi button hides and disposes the frame.
 */
package it.dalraren.faciltesto.gui.swing.corrispondenze;

import it.dalraren.faciltesto.gui.swing.Costanti;
import it.dalraren.faciltesto.gui.swing.FTInternalFrame;
import it.dalraren.faciltesto.util.SwingUtil;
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

public class CorrispondenzaTrovata extends FTInternalFrame{

	private static final long serialVersionUID = 6443314301003694230L;
	private JPanel contentPane;

	public CorrispondenzaTrovata(Lemma lemma) {
		// The content pane is stored before init runs, because init configures it through this
		// field.
		contentPane=(JPanel)this.getContentPane();
		setResizable(false);
		setClosable(true); 
		// Passing false skips the title panel, so init only sets the vertical BoxLayout, alignment
		// and border before any component is added.
		init(false);
		setTitle("Frequenza parola nel Vocabolario di Base");
		JPanel p=new JPanel();
		p.add(new JLabel("Parola"));
		JTextField parolaField=new JTextField(35);
		parolaField.setEditable(false);
		parolaField.setText(lemma.getParola());
		p.add(parolaField);
		contentPane.add(p);
		if(lemma.getDefinizione()!=null){
			contentPane.add(new JLabel("Descizione"));
			JEditorPane descrizioneField=new JEditorPane();
			descrizioneField.setText(lemma.getDefinizione());
			descrizioneField.setEditable(false);
			JScrollPane scroll=new JScrollPane(descrizioneField);
			// All four sizes are fixed at 300x250, so BoxLayout can neither stretch nor shrink the
			// definition area, however long the text is.
			Dimension dim=new Dimension(300, 250);
			scroll.setSize(dim);
			scroll.setPreferredSize(dim);
			scroll.setMaximumSize(dim);
			scroll.setMinimumSize(dim);

			contentPane.add(scroll);
		}
		// FREQUENZA_NOT_FOUND marks a lemma without a frequency, so the frame shows the message
		// panel in place of a frequency field.
		if(lemma.getFrequenza()!=Lemma.FREQUENZA_NOT_FOUND){
			JPanel pf=new JPanel();
			JTextField freq=new JTextField(30);
			freq.setEditable(false);
			freq.setText(lemma.getFrequenzaToString());
			pf.add(new JLabel("Frequenza di uso"));
			pf.add(freq);
			contentPane.add(pf);
		}
		else{
			JPanel pf=new JPanel();
			pf.add(new JLabel("Parola non trovata ne vocabolario di base"));
			contentPane.add(pf);
		}
		JButton chiudi=new JButton("Chiudi");
		chiudi.setToolTipText("chiudi questo riquadro");
		chiudi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hiding comes first, so the frame disappears even if dispose throws; any
				// Throwable is only printed.
				CorrispondenzaTrovata.this.setVisible(false);
				try {
					CorrispondenzaTrovata.this.dispose();
				} catch (Throwable e1) {
					e1.printStackTrace();
				}
			}
		});
		contentPane.add(chiudi);

		// pack must run before setLocation, because the centre point is computed from the packed
		// size.
		this.pack();
		this.setLocation(SwingUtil.getDisplayCenter(this.getSize()));
		this.setVisible(true);
	}


	private void init(boolean addtitle) {
		// The title panel is added before the layout is set; BoxLayout still lays it out first, on
		// top.
		if(addtitle){
			JPanel title=new JPanel();
			JLabel label=new JLabel("Glossario personale");
			label.setFont(Costanti.TITOLO_FONT(label.getFont()));
			title.add(label);
			contentPane.add(title);
		}
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.setAlignmentY(Component.TOP_ALIGNMENT);
		contentPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		contentPane.setBorder(BorderFactory.createEtchedBorder());
	}


}
