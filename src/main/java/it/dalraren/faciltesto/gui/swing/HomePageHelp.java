/*
 * Shows a help panel that starts as a column of five topic buttons. Pressing any button calls
 * visualizzaAiuto, which clears the panel and rebuilds it as a row of the same buttons across the
 * top, with an HTML page below. The page is loaded through the archive reader and chosen by the
 * button's number, from 1 to 5. Every press re-creates the buttons and the content pane from
 * scratch.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.util.ExceptionUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import zalbelio.util.archive.reader.ArchiveReader;

public class HomePageHelp extends JPanel{
	
	private static final long serialVersionUID = -4990937522458395424L;
	private JPanel buttons;
	public HomePageHelp(){
		// Five rows by one column stack the buttons vertically. visualizzaAiuto later swaps this
		// for a one-row layout.
		buttons = getButtonsPanel(5,1);
		add(buttons);
		
	}
	private JPanel getButtonsPanel(int righe, int colonne){
		JPanel p = new JPanel();
		p.setLayout(new GridLayout(righe,colonne,0,5));
		// c is post-incremented, so the buttons get numbers 1 to 5 in the order they are added.
		// Each number selects its page, such as 3 for /db/help/3.html.
		int c = 1;
		
		AiutoButton button = new AiutoButton("Perche' adattare i testi", c++);
		p.add(button);
		button = new AiutoButton("Protocolli adattamento", c++);
		p.add(button);
		button = new AiutoButton("Vocabolario di base", c++);
		p.add(button);
		button = new AiutoButton("Glossario interno", c++);
		p.add(button);
		button = new AiutoButton("Sequenze - Nodi", c++);
		p.add(button);
		return p;
	}
	private class AiutoButton extends JButton{

		private static final long serialVersionUID = 2646538296052149023L;

		/**
		 * type is final so the anonymous listener can capture it and pass it on every click.
		 */
		public AiutoButton(String t, final int type) {
			super(t);
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					visualizzaAiuto(type);
				}
			});
			setMargin(new Insets(0, 0, 0, 0));
			Dimension d = new Dimension(114, 25);
			setSize(d);
			setMinimumSize(d);
			setMaximumSize(d);
			setPreferredSize(d);
		}
	}
	public void visualizzaAiuto(int type){
		buttons.setVisible(false);
		// removeAll also drops the previous content pane, so the panel holds only one page at a
		// time.
		removeAll();
		buttons = getButtonsPanel(1,5);
		setLayout(new BorderLayout());
		add(buttons, BorderLayout.NORTH);
		add(getContentPanel(type), BorderLayout.CENTER);
		repaint();
		setVisible(true);
	}
	private ArchiveReader archiveReader  = ArchiveReader.getInstance();
	private JPanel getContentPanel(int type){
		JPanel p = new JPanel();
		
		JEditorPane pane = new JEditorPane();
		
		try {
			System.out.println("opening: "+"/db/help/"+type+".html");
			// When setPage throws an IOException, a warning is shown and the empty pane is still
			// returned inside the scroll pane.
			pane.setPage(archiveReader.getUrl("/db/help/"+type+".html"));
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionUtil.warnException(e, false);
		}
		Dimension d = new Dimension(570,380);
		pane.setSize(d);
		pane.setMinimumSize(d);
		pane.setMaximumSize(d);
		pane.setPreferredSize(d);
		
		JScrollPane scroll = new JScrollPane(pane);
		p.add(scroll);
		return p;
	}
}
