/*
 * Displays help pages from the archive in two ways. The constructor opens a frame showing
 * /help/info.html. The static rightPanel builds a side panel with three protocol tabs and, when an
 * EditorFrame is given, a lock/unlock checkbox for the "adaptation completed" state.
 * completaAdattamento writes that state to the editor and relabels both the checkbox and the
 * editor's matching menu item, keeping them in step. The archive reader is a static field shared
 * by all of these; rightPanel fetches it if no frame has set it yet, and protocolloPanel and
 * completaAdattamento rely on that.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.util.SwingUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import zalbelio.util.archive.reader.ArchiveReader;

public class InfoHelp extends FTFrame {

	private static final long serialVersionUID = -7721457898715832993L;
	private JPanel contentPane;
	/**
	 * This field is static so the static helpers can use it without a frame instance. It is set by
	 * the constructor or lazily by rightPanel.
	 */
	private static ArchiveReader archiveReader;

	public InfoHelp(){
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
		
		setTitle("Aiuto - Protocolli di Adattamento - faciltesto");

		archiveReader = ArchiveReader.getInstance();
		
		JEditorPane text = new JTextPane();
		text.setEditable(false);
		text.setFont(Costanti.BIG_FONT(text.getFont()));
		try {
				// Any failure to load the page is only printed, and the frame still opens with an
				// empty pane.
				text.setPage(archiveReader.getUrl("/help/info.html"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		JScrollPane scroll = new JScrollPane(text);
		
		scroll.setSize(new Dimension(800, 600));
		scroll.setMinimumSize(new Dimension(800, 600));
		scroll.setMaximumSize(new Dimension(800, 600));
		scroll.setPreferredSize(new Dimension(800, 600));
		contentPane.add(scroll);
		pack();
		// The frame is centred using its packed size, so pack must run first.
		setLocation(SwingUtil.getDisplayCenter(getSize()));
		setVisible(true);
	}
	
	public static JPanel rightPanel(final EditorFrame parent, Dimension d){
		if(archiveReader==null) archiveReader = ArchiveReader.getInstance();
		JPanel p = new JPanel();
		
		JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.TOP);
		tabbedPane.addTab("Protocollo 1", protocolloPanel("/help/protocollo1.html", d));
		tabbedPane.addTab("Protocollo 2", protocolloPanel("/help/protocollo2.html", d));
		tabbedPane.addTab("Protocollo 3", protocolloPanel("/help/protocollo3.html", d));
        p.setLayout(new BorderLayout());
        p.add(tabbedPane, BorderLayout.CENTER);
        if(parent!=null){
        	// The checkbox shows the lock icon when cleared and the unlock icon when selected.
        	final JCheckBox item = new JCheckBox(archiveReader.getImageIcon("/images/icon/32x32/lock.png"));
        	item.setText("Adattamento completato");
        	item.setToolTipText("marca completato");
			item.setSelectedIcon(archiveReader.getImageIcon("/images/icon/32x32/unlock.png"));
			item.setMnemonic(KeyEvent.VK_L);
        	item.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent e) {
					completaAdattamento(parent, e);
				}});
        	// If the work is already marked finished, the box is pre-selected and the click
        	// handler is run once, so the labels match the state. The synthetic event uses item as
        	// its source because completaAdattamento reads the selection from the source.
        	if(parent.getElaborazione().isFinito()){
        		ActionEvent e = new ActionEvent(item, 0, "");
        		item.setSelected(true);
        		completaAdattamento(parent, e);
        	}
        	// The editor gets a reference to the checkbox, so it can reach the checkbox later.
        	parent.setAdattamentoCompletato(item);
            p.add(item, BorderLayout.SOUTH);
        }
        p.setSize(d);
        p.setMaximumSize(d);
        p.setMinimumSize(d);
        p.setPreferredSize(d);
		return p;
	}

	private static void completaAdattamento(EditorFrame parent, ActionEvent e) {
		// The event source must be a JCheckBox, otherwise the cast throws a ClassCastException.
		JCheckBox b = (JCheckBox) e.getSource();
		parent.setFinito(b.isSelected());
		JCheckBoxMenuItem menu = parent.getFTMenuBar().getAdattamentoCompletato();
		// While the work is marked complete, both controls are labelled with the opposite action,
		// "non completato", and show the unlock icon. Both branches enable the save button.
		if(b.isSelected()){
			b.setToolTipText("Adattamento NON completato");
			b.setText("Adattamento non completato");
			parent.getToolBar().getSalva().setEnabled(true);
			menu.setSelected(true);
			menu.setToolTipText("Adattamento non completato");
			menu.setText("Adattamento non completato");
			menu.setIcon(archiveReader.getImageIcon("/images/icon/22x22/unlock.png"));
		}
		else{
			b.setToolTipText("Adattamento completato");
			b.setText("Adattamento completato");
			parent.getToolBar().getSalva().setEnabled(true);
			menu.setSelected(false);
			menu.setToolTipText("Adattamento completato");
			menu.setText("Adattamento completato");
			menu.setIcon(archiveReader.getImageIcon("/images/icon/22x22/lock.png"));
		}				
	}
	private static JScrollPane protocolloPanel(String t, Dimension d){
		JPanel p = new JPanel();
		JEditorPane text = new JTextPane();
		text.setMargin(new Insets(0, 0, 0, 0));
		text.setEditable(false);
		text.setFont(Costanti.BIG_FONT(text.getFont()));
		try {
			text.setPage(archiveReader.getUrl(t));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A new Dimension is made 25 pixels narrower, so the caller's object is left unchanged.
		// For example, 300x500 becomes 275x500.
		d = new Dimension(d.width - 25, d.height);
		text.setMaximumSize(d);
		text.setPreferredSize(d);
		text.setMinimumSize(d);
		text.setSize(d);
		p.add(text);
		return new JScrollPane(p);
	}
}
