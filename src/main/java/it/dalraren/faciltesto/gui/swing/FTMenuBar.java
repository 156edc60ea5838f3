/*
 * Builds the application's two menu bars. The launcher bar has file and help actions that call
 * back into FacilTestoGui and a HomePageHelp. The richer editor bar covers file handling, editing,
 * formatting, checks, zoom and help for one EditorFrame. The class is not a menu bar itself: each
 * getter builds a new JMenuBar whose listeners call parent or parentEditor. getEditorMenuBar
 * stores its editor in parentEditor, and the listeners read that field at click time, so after an
 * import they act on the new editor.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.dao.ElaborazioneDAO;
import it.dalraren.faciltesto.util.ExceptionUtil;
import it.dalraren.faciltesto.util.FileUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.text.StyleConstants;

import zalbelio.util.archive.reader.ArchiveReader;

public class FTMenuBar {
	private static final long serialVersionUID = 7300777105882025932L;
	/**
	 * Main window that the launcher menu delegates to; it is set by the constructor or by
	 * setParent.
	 */
	private FacilTestoGui parent;
	/**
	 * Completion check item from the most recent getEditorMenuBar call; it stays null until that
	 * method runs.
	 */
	private JCheckBoxMenuItem adattamentoCompletato;
	/**
	 * Editor that the editor-bar listeners act on. It is read when a click happens, not captured,
	 * so an import can replace it.
	 */
	private EditorFrame parentEditor;

	/**
	 * Only the main window is stored, and no menu exists until one of the getters is called.
	 */
	public FTMenuBar(final FacilTestoGui parent, FTToolBar toolBar) {
		this.parent = parent;
		
	}
	/**
	 * Each call builds a new launcher bar. Its File menu holds new, open, import and exit, and its
	 * Guida menu opens the protocol window or a numbered help section.
	 */
	public JMenuBar getMenuBar(final HomePageHelp pageHelp) {
		ArchiveReader archiveReader = ArchiveReader.getInstance() ;
		JMenuBar menuBar = new JMenuBar();
		JMenu file = new JMenu("File");
		file.setMnemonic(KeyEvent.VK_F);
		file.getAccessibleContext().setAccessibleDescription("accedi alle operazioni ");
		menuBar.add(file);
		JMenuItem menuItem = new JMenuItem("nuovo", archiveReader.getImageIcon("/images/icon/22x22/document-new.png")); 
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
		menuItem.setMnemonic(KeyEvent.VK_N);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Starts a new adaptation through the main window's body.
				parent.getBody().newAdattamento();
			}});
		file.add(menuItem);

		menuItem = new JMenuItem("apri...",  archiveReader.getImageIcon("/images/icon/22x22/document-open.png"));
		menuItem.setMnemonic(KeyEvent.VK_O);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parent.open(null);
			}});
		file.add(menuItem);
		menuItem = new JMenuItem("importa...", archiveReader.getImageIcon("/images/icon/22x22/document-import.png"));
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parent.importa();
			}});
		file.add(menuItem);

		file.addSeparator();

		menuItem = new JMenuItem("Esci", archiveReader.getImageIcon("/images/icon/22x22/system-log-out.png"));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
		menuItem.setMnemonic(KeyEvent.VK_E);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ends the JVM at once with status 0, and no window-closing event is sent first.
				System.exit(0);
			}});
		file.add(menuItem);
		JMenu help = new JMenu("Guida"); 
		help.setMnemonic(KeyEvent.VK_A);
		help.getAccessibleContext().setAccessibleDescription("accedi alle operazioni ");
		menuBar.add(help);
		menuItem = new JMenuItem("protocolli",  archiveReader.getImageIcon("/images/icon/22x22/help-browser.png"));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
		menuItem.setMnemonic(KeyEvent.VK_P);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click creates a new ProtocolliHelp; nothing here keeps or reuses it.
				new ProtocolliHelp();
			}});
		help.add(menuItem);
		help.add(new JSeparator());
		menuItem = new JMenuItem("Perche' adattare i testi");
		// Ctrl+Alt plus a digit opens the help section with that number; for example, Ctrl+Alt+3
		// calls visualizzaAiuto(3).
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				pageHelp.visualizzaAiuto(1);
			}});
		help.add(menuItem);

		menuItem = new JMenuItem("Protocolli d'adattamento");
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				pageHelp.visualizzaAiuto(2);
			}});
		help.add(menuItem);
		menuItem = new JMenuItem("Vocabolario di base");
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				pageHelp.visualizzaAiuto(3);
			}});
		help.add(menuItem);
		menuItem = new JMenuItem("Glossario interno");
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				pageHelp.visualizzaAiuto(4);
			}});
		help.add(menuItem);
		menuItem = new JMenuItem("Sequenze - Nodi");
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				pageHelp.visualizzaAiuto(5);
			}});
		help.add(menuItem);
		return menuBar;
	}
	/**
	 * Builds a new editor bar and makes editor the target of the listeners below. editor must not
	 * be null, because its elaborazione is read while the bar is built.
	 */
	public JMenuBar getEditorMenuBar(final EditorFrame editor){
		parentEditor = editor;
		JMenuBar menuBar = new JMenuBar();
		ArchiveReader archiveReader = ArchiveReader.getInstance() ;
		JMenu file = new JMenu("File");
		file.setMnemonic(KeyEvent.VK_F);
		menuBar.add(file);
		JMenuItem importa = new JMenuItem("importa", archiveReader.getImageIcon("/images/icon/22x22/document-import.png"));
		importa.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
		importa.setToolTipText("Importa un nuovo file");
		file.add(importa);
		importa.setMnemonic(KeyEvent.VK_D);
		importa.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Importing replaces the open adaptation, so the user must confirm first. Any
				// answer other than Yes, including closing the dialog, leaves everything as it
				// was.
				if (JOptionPane.showConfirmDialog(editor, "Si è scelto di iniziare un nuovo adattamento importando un testo,\nl'adattamento attuale sarà chiuso. Si vuole procedere?", "Attenzione", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION) {
					File f = FileUtil.importFile(null);
					// A null file means no file was chosen, and nothing happens.
					if (f!=null) {
						Elaborazione el;
						try {
							// The new EditorFrame is built before the old one is closed. If the
							// import or the construction throws, the current editor stays open and
							// the error is shown as a warning and printed.
							el = ElaborazioneDAO.importElaborazione(f);
							EditorFrame ef = new EditorFrame(el,true);
							if (parentEditor!=null) {
								// Closes the previous editor with close(false), then points
								// parentEditor at the new frame so later clicks reach it.
								parentEditor.close(false);
								parentEditor = null;
							}
							parentEditor = ef;
							parentEditor.requestFocus();
						} catch (Exception e1) {
							ExceptionUtil.warnException(e1);
							e1.printStackTrace();
						}
					}
				}
			}});
		file.add(new JSeparator());
		JMenuItem dati = new JMenuItem("dati", archiveReader.getImageIcon("/images/icon/22x22/dati.png"));
		dati.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
		dati.setToolTipText("Dati bibliografici");
		file.add(dati);
		dati.setMnemonic(KeyEvent.VK_D);
		dati.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Selects the tab at index 1 among the current editor's info tabs.
				parentEditor.getInfoTab().setSelectedIndex(1);
			}});
		file.add(new JSeparator());
		JMenuItem salva = new JMenuItem("salva", archiveReader.getImageIcon("/images/icon/22x22/document-save.png")); 
		salva.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		file.add(salva);
		salva.setMnemonic(KeyEvent.VK_S);
		salva.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Calls save with the toolbar's save button and false.
				parentEditor.save(parentEditor.getToolBar().getSalva(), false);
			}});
		JMenuItem salvaconNome=new JMenuItem("salva con nome", archiveReader.getImageIcon("/images/icon/22x22/document-save-as.png")); 
		// Ctrl+Alt+S, while plain Ctrl+S is taken by salva.
		salvaconNome.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		file.add(salvaconNome);
		salvaconNome.setMnemonic(KeyEvent.VK_C);
		salvaconNome.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.saveAs();
			}});
		file.add(new JSeparator());
		// The checked state follows the elaboration's finished flag, and the checked state shows a
		// different icon.
		final JCheckBoxMenuItem segnaCompletata = new JCheckBoxMenuItem("segna completata", archiveReader.getImageIcon("/images/icon/22x22/lock.png"));
		segnaCompletata.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		segnaCompletata.setSelectedIcon(archiveReader.getImageIcon("/images/icon/22x22/unlock.png"));
		segnaCompletata.setMnemonic(KeyEvent.VK_L);
		segnaCompletata.setToolTipText("segna completata");
		segnaCompletata.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// For either state, the flag is set on parentEditor, and the save button on
				// editor's toolbar is enabled so the change can be saved. Editor's own completion
				// checkbox is then given the same selected state and matching text.
				JCheckBoxMenuItem b = (JCheckBoxMenuItem) e.getSource();
				parentEditor.setFinito(b.isSelected());
				JCheckBox casella = editor.getAdattamentoCompletato();
				if (b.isSelected()) {
					b.setToolTipText("Adattamento NON completato");
					b.setText("Adattamento non completato");
					editor.getToolBar().getSalva().setEnabled(true);
					casella.setSelected(true);
					casella.setToolTipText("Adattamento non completato");
					casella.setText("Adattamento non completato");
				} else {
					b.setToolTipText("Adattamento completato");
					b.setText("Adattamento completato");
					editor.getToolBar().getSalva().setEnabled(true);
					casella.setSelected(false);
					casella.setToolTipText("Adattamento completato");
					casella.setText("Adattamento completato");
				}
			}});
		// The item starts checked only when the editor already holds an elaborazione marked
		// finished; a null elaborazione leaves it unchecked.
		if ((parentEditor.getElaborazione()!=null)&&(parentEditor.getElaborazione().isFinito())) {
			segnaCompletata.setSelected(true);
			segnaCompletata.setText("segna da finire");
			segnaCompletata.setToolTipText("segna NON completata");
		}
		// Stored so that getAdattamentoCompletato returns the item from the most recently built
		// editor bar.
		setAdattamentoCompletato(segnaCompletata);
		file.add(segnaCompletata);
		JMenu export = new JMenu("Esporta");
		file.add(new JSeparator());
		file.add(export);
		file.add(new JSeparator());
		// PDF is the only entry in the Esporta submenu and is handled by the editor's export.
		JMenuItem pdf = new JMenuItem("PDF",  archiveReader.getImageIcon("/images/icon/22x22/document-print.png"));
		pdf.setToolTipText("Esporta l'adattamento in formato PDF");
		pdf.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		pdf.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.export();
			}});
		export.add(pdf);
		JMenuItem esci = new JMenuItem("Esci", archiveReader.getImageIcon("/images/icon/22x22/system-log-out.png"));
		esci.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
		file.add(esci);
		esci.setMnemonic(KeyEvent.VK_E);
		esci.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// like closing the window: saves the global glossary, then closes
				parentEditor.dispatchEvent(new WindowEvent(parentEditor, WindowEvent.WINDOW_CLOSING));
			}});
		// The edit commands only forward to the current editor's copy, paste, cut, delete and
		// select-all methods.
		JMenu modifica = new JMenu("Modifica");
		modifica.setMnemonic(KeyEvent.VK_M);
		modifica.getAccessibleContext().setAccessibleDescription("Modifica il testo");
		menuBar.add(modifica);
		JMenuItem menuItem = new JMenuItem("copia", archiveReader.getImageIcon("/images/icon/22x22/edit-copy.png"));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		menuItem.setMnemonic(KeyEvent.VK_C);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.copy();
			}});
		modifica.add(menuItem);
		menuItem = new JMenuItem("incolla", archiveReader.getImageIcon("/images/icon/22x22/edit-paste.png")); 
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.paste();
			}});
		modifica.add(menuItem);
		menuItem = new JMenuItem("taglia", archiveReader.getImageIcon("/images/icon/22x22/edit-cut.png")); 
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		menuItem.setMnemonic(KeyEvent.VK_T);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.cut();
			}});
		modifica.add(menuItem);
		menuItem = new JMenuItem("elimina", archiveReader.getImageIcon("/images/icon/22x22/edit-delete.png")); 
		// Ctrl+Delete, so plain Delete is left to the text component.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_MASK));
		menuItem.setMnemonic(KeyEvent.VK_E);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.delete();
			}});
		modifica.add(menuItem);
		menuItem = new JMenuItem("seleziona tutto", archiveReader.getImageIcon("/images/icon/22x22/edit-select-all.png")); 
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		menuItem.setMnemonic(KeyEvent.VK_A);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.selectAll();
			}});
		modifica.add(menuItem);
		menuBar.add(modifica);

		JMenu testi = new JMenu("Adattamento");
		testi.setMnemonic(  KeyEvent.VK_T );
		JMenu format = new JMenu("Formatta");
		testi.add(format);
		// Each style item applies one StyleConstants attribute with value true through
		// modificaTesto. A failure is printed and shown as a warning, so it does not escape the
		// event handler.
		JMenuItem fontButton = new JMenuItem("grassetto", archiveReader.getImageIcon("/images/icon/22x22/format-text-bold.png"));
		fontButton.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
		fontButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					parentEditor.modificaTesto(StyleConstants.Bold, true);
				} catch (Exception e1) {
					e1.printStackTrace();
					ExceptionUtil.warnException(e1);
				}
			}});
		format.add(fontButton);
		fontButton = new JMenuItem("corsivo", archiveReader.getImageIcon("/images/icon/22x22/format-text-italic.png"));
		fontButton.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
		fontButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					parentEditor.modificaTesto(StyleConstants.Italic, true);
				} catch (Exception e1) {
					e1.printStackTrace();
					ExceptionUtil.warnException(e1);
				}
			}});
		format.add(fontButton);
		fontButton = new JMenuItem("sottolineato", archiveReader.getImageIcon("/images/icon/22x22/format-text-underline.png"));
		fontButton.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
		fontButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					parentEditor.modificaTesto(StyleConstants.Underline, true);
				} catch (Exception e1) {
					e1.printStackTrace();
					ExceptionUtil.warnException(e1);
				}
			}});
		format.add(fontButton);
		JMenu inserisci = new JMenu("Inserisci");
		// The item is created here but is added to Inserisci only after that submenu has joined
		// Adattamento; Swing accepts the items in either order.
		JMenuItem button = new JMenuItem("immagine", archiveReader.getImageIcon("/images/icon/22x22/image-x-generic.png"));
		button.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK));
		button.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.getImage();
			}});
		testi.add(inserisci);

		testi.add(new JSeparator());
		inserisci.add(button);
		// The text checks are counts, the VdB correspondence and the glossary lookup, each handled
		// by the current editor.
		JMenu controlli = new JMenu("Controlla");
		JMenuItem testiItem = new JMenuItem("conteggi", archiveReader.getImageIcon("/images/icon/22x22/conteggi.png"));
		testiItem.setToolTipText("Visualizza i conteggi dell'adattamento");
		testiItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		testiItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.conteggi();
			}});
		controlli.add(testiItem);
		testiItem = new JMenuItem("Corrispondenza VdB", archiveReader.getImageIcon("/images/icon/22x22/lemmatizzazione.png"));
		testiItem.setToolTipText("Controlla testo nel Vdb");
		testiItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
		testiItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.corrispondenzaVDB();
			}});
		controlli.add(testiItem);
		testiItem = new JMenuItem("glossario", archiveReader.getImageIcon("/images/icon/22x22/glossario.png"));
		testiItem.setToolTipText("Controlla/inserisci parola nel Glossario");
		testiItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
		testiItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentEditor.glossario();
			}});
		controlli.add(testiItem);
		testi.add(controlli);
		testi.add(new JSeparator());
		JMenu submenu = new JMenu("Zoom");
		submenu.setMnemonic(KeyEvent.VK_Z);
		// Each zoom item gets its own listener keyed by a key code. The code only selects the
		// action and does not have to match the accelerator: Reimposta is bound to Ctrl+0 but
		// passes VK_EQUALS.
		testiItem = new JMenuItem("Aumenta");
		testiItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_MASK));
		testiItem.addActionListener(new ZoomListener(KeyEvent.VK_PLUS));
		submenu.add(testiItem);
		testiItem = new JMenuItem("Riduci");
		testiItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK));
		testiItem.addActionListener(new ZoomListener(KeyEvent.VK_MINUS));
		submenu.add(testiItem);
		testiItem = new JMenuItem("Reimposta");
		testiItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_MASK));
		testiItem.addActionListener(new ZoomListener(KeyEvent.VK_EQUALS));
		submenu.add(testiItem);
		testi.add(submenu);
		menuBar.add(testi);

		// The editor's help menu: Info and protocolli each create a new window on every click.
		JMenu help = new JMenu("Aiuto"); 
		help.setMnemonic(KeyEvent.VK_A);
		help.getAccessibleContext().setAccessibleDescription("accedi alle operazioni ");
		menuBar.add(help);
		menuItem = new JMenuItem("Info",  archiveReader.getImageIcon("/images/icon/22x22/info.png"));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				new InfoHelp();
			}});
		help.add(menuItem);

		menuItem = new JMenuItem("protocolli",  archiveReader.getImageIcon("/images/icon/22x22/help-browser.png"));
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
		menuItem.setMnemonic(KeyEvent.VK_P);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				new ProtocolliHelp();
			}});
		help.add(menuItem);
		return menuBar;
	}
	/**
	 * Changes the editor font size: the key code selects increase, decrease or reset to 12.
	 */
	private class ZoomListener implements ActionListener{
		/**
		 * Key code fixed at construction. Only VK_PLUS, VK_MINUS and VK_EQUALS change the size;
		 * any other code reapplies the same size.
		 */
		private int keyTyped;
		public ZoomListener(int keyTyped){
			this.keyTyped = keyTyped;
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			// Works on the text pane of parentEditor's current adaptation, so after an import it
			// zooms the new editor.
			FTTextPane pane = parentEditor.getAdattamentoTesti().getTextPane();
			Font font = pane.getFont();
			// The size is held as a float so that deriveFont(float), which changes the size, is
			// called; deriveFont(int) would change the style instead.
			float actualFontSize = font.getSize();
			if (keyTyped == KeyEvent.VK_PLUS) {
				// Each step changes the size by one point; for example, a 12-point font becomes 13
				// with Aumenta and 11 with Riduci.
				actualFontSize+=1;
			}
			if (keyTyped == KeyEvent.VK_MINUS) {
				actualFontSize-=1;
			}
			if (keyTyped == KeyEvent.VK_EQUALS) {
				actualFontSize=Costanti.DEFAULT_FONT_SIZE;
			}
			// deriveFont returns a new Font with the same family and style, and that Font replaces
			// the pane's font.
			font = font.deriveFont(actualFontSize);
			pane.setFont(font);

		}
	}
	public FacilTestoGui getParent() {
		return parent;
	}
	public void setParent(FacilTestoGui parent) {
		this.parent = parent;
	}
	/**
	 * Returns null until getEditorMenuBar has been called.
	 */
	public JCheckBoxMenuItem getAdattamentoCompletato() {
		return adattamentoCompletato;
	}
	public void setAdattamentoCompletato(
			JCheckBoxMenuItem adattamentoCompletato) {
		this.adattamentoCompletato = adattamentoCompletato;
	}
}
