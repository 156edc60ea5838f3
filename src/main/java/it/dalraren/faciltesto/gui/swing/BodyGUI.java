/*
 * Builds the home panel, using a BorderLayout with the archive panel on the west, a horizontal
 * button bar on the north and a help panel in the center. The open and import buttons hand off to
 * the parent window. The middle button shows or hides a protocol selector that starts hidden.
 * showNewFrame keeps at most one EditorFrame in the editor field: it closes the old one, creates
 * the new one and then closes the parent window.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.Elaborazione;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import zalbelio.util.archive.reader.ArchiveReader;

public class BodyGUI extends JPanel {

	private static final long serialVersionUID = 2233376551367346532L;
	private ArchivioGUI archivio;
	private JPanel bottoniPanel;
	private HomePageHelp centerPanel;
	private FacilTestoGui parent;
	private JPanel protocolliBar;
	/**
	 * Package-private and replaced by showNewFrame, which closes any previous editor first.
	 */
	EditorFrame editor;

	public BodyGUI(FacilTestoGui parent, int width) {
		this.parent = parent;
		this.setLayout(new BorderLayout());
		setBorder(null);
		archivio = new ArchivioGUI(parent);
		initBottoniPanel();
		centerPanel = new HomePageHelp();
		// BorderLayout takes the north region's height from this preferred size, so the bar is 50
		// pixels tall.
		bottoniPanel.setPreferredSize(new Dimension(750, 50));
		bottoniPanel.setSize(new Dimension(750, 50));
		add(archivio, BorderLayout.WEST);
		add(bottoniPanel, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);
		// The width argument is tripled, so passing 300 gives a 900 by 400 panel.
		this.setSize(width * 3, 400);
	}

	public HomePageHelp getCenterPanel() {
		return centerPanel;
	}

	private void initBottoniPanel() {
		bottoniPanel = new JPanel();
		bottoniPanel.setLayout(new BoxLayout(bottoniPanel, BoxLayout.X_AXIS));
		// Starts hidden and is shown or hidden only by newAdattamento, which the "Nuovo
		// adattamento" button calls.
		protocolliBar = new ProtocolloSelector(this, true, false, BoxLayout.X_AXIS);
		protocolliBar.setVisible(false);
		JButton button = new JButton("Apri adattamento ...", ArchiveReader.getInstance().getImageIcon("/images/icon/22x22/document-open.png"));

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The wait cursor stays on while the open call runs on the event thread and is
				// reset once it returns.
				BodyGUI.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				BodyGUI.this.parent.open(null);
				BodyGUI.this.setCursor(Cursor.getDefaultCursor());
			}
		});
		bottoniPanel.add(button);
		
		button = new JButton("Nuovo adattamento", ArchiveReader.getInstance().getImageIcon("/images/icon/22x22/document-new.png"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newAdattamento();
			}		
		});
		bottoniPanel.add(button);
		// Added right after the button that toggles it, so the selector appears beside that button
		// in the X_AXIS box.
		bottoniPanel.add(protocolliBar);

		button = new JButton("Importa *.txt", ArchiveReader.getInstance().getImageIcon("/images/icon/22x22/document-import.png"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BodyGUI.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				BodyGUI.this.parent.importa();
				BodyGUI.this.setCursor(Cursor.getDefaultCursor());
			}
		});
		bottoniPanel.add(button);		
	}

	/**
	 * Flips visibility on each call: the first click shows the selector and the second hides it.
	 */
	public void newAdattamento() {
		if (!this.protocolliBar.isVisible()) {
			protocolliBar.setVisible(true);
		} else {
			protocolliBar.setVisible(false);
		}
	}

	/**
	 * The old editor is closed with close(true) and dropped before the new one is built. The
	 * parent window is closed only after the new editor has asked for focus.
	 */
	public void showNewFrame(Elaborazione el, boolean imported) {
		if (this.editor != null) {
			editor.close(true);
			editor = null;
		}
		editor = new EditorFrame(el, imported);
		editor.requestFocus();
		this.parent.close();
	}

	public ArchivioGUI getArchivio() {
		return archivio;
	}

	public void setArchivio(ArchivioGUI archivio) {
		this.archivio = archivio;
	}

	/**
	 * Returns the same panel as getCenterPanel.
	 */
	public HomePageHelp getProtocolliVocabolario() {
		return centerPanel;
	}

	public EditorFrame getEditor() {
		return editor;
	}

	public void setEditor(EditorFrame editor) {
		this.editor = editor;
	}

	public void setCenterPanel(HomePageHelp centerPanel) {
		this.centerPanel = centerPanel;
	}

}
