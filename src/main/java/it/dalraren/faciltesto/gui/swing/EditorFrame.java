/*
 * Runs the main editing window for one Elaborazione, which owns the text being adapted, its
 * protocol, its images, its glossary and its save location. The constructor builds a toolbar, a
 * text area, and a tabbed side panel for protocol checks, adaptation data, sequences and counts.
 * It places them by hand on a JDesktopPane that has no layout manager. Editing actions (styling,
 * images, lookups, glossary, reports, export) read the text pane's selection and open internal
 * popups on that desktop, replacing any earlier popup of the same kind. Saving copies the
 * side-panel form fields into the Elaborazione, writes it through ElaborazioneDAO, and clears the
 * text area's modified flag, which closing checks before it asks to save.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.bean.GlobalGlossario;
import it.dalraren.faciltesto.bean.Glossario;
import it.dalraren.faciltesto.bean.Immagine;
import it.dalraren.faciltesto.bean.Paragrafo;
import it.dalraren.faciltesto.dao.ElaborazioneDAO;
import it.dalraren.faciltesto.dao.GlossarioDAO;
import it.dalraren.faciltesto.gui.swing.corrispondenze.CorrispondenzaTrovata;
import it.dalraren.faciltesto.print.PDFExporter;
import it.dalraren.faciltesto.protocolli.Protocollo;
import it.dalraren.faciltesto.util.ExceptionUtil;
import it.dalraren.faciltesto.util.FileUtil;
import it.dalraren.faciltesto.util.TestoUtil;
import it.dalraren.faciltesto.util.ToolBarUtil;
import it.dalraren.session.Session;
import it.belravo.Lemma;
import it.belravo.Vocabolario;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import zalbelio.util.archive.reader.ArchiveReader;

public class EditorFrame extends FTFrame {

  /**
   * Serialization id for this Swing frame.
   */
  private static final long serialVersionUID = -2706293948116694243L;

	private InfoGUI info;
	private AdattamentoTestiGUI adattamentoTesti;
	/**
	 * Kept in step with elaborazione's protocol by setProtocollo and cambioProtocollo; save writes
	 * this value back into the Elaborazione.
	 */
	private Protocollo protocollo;
	private Elaborazione elaborazione;
	private FTToolBar toolBar;
	private DatiAdattamento datiAdattamento;
	private SequenzePanel sequenzePanel;
	private JTabbedPane infoTab;
	public JTabbedPane protTab;

  private JCheckBox adattamentoCompletato;

	private FTMenuBar ftmenuBar;

  // popups
	private JDesktopPane contentPane;
	private ImageImport imageImport;
	private ChooseProtocolloFrame chooseProtocolloFrame;
	private ReportFrame reportFrame;
	private CorrispondenzaTrovata corrispondenzaTrovataPopup;
	private CorrispondenzaPopup corrispondenzaPopup;
	private CorrispondenzaVDB corrispondenzaVDBPopup;
	GlossarioPopup glossarioPopup;

	public FTMenuBar getFTMenuBar() {
		return ftmenuBar;
	}

	public void setFTMenuBar(FTMenuBar menuBar) {
		this.ftmenuBar = menuBar;
	}

	public EditorFrame(Elaborazione elab, boolean imported) {

		this.elaborazione = elab;
    this.protocollo = elab.getProtocollo();

		this.contentPane = new JDesktopPane();

		/*[ menu bar ]*/
		this.toolBar = new FTToolBar();
		// The menu bar shares the toolbar instance, so menu and toolbar actions can act on the
		// same buttons, such as Salva.
		FTMenuBar m = new FTMenuBar(null, toolBar);
		this.setFTMenuBar(m);
		this.setJMenuBar(m.getEditorMenuBar(this));

		/*[ tool bar ]*/
		ToolBarUtil.addbuttons(toolBar, this);

		/*[ right side ]*/
		// pannello informazioni

		this.info = new InfoGUI();
		// dati. 
		this.datiAdattamento = new DatiAdattamento(elab, this);

		/*[ main area ]*/
		// lista paragrafi
		this.adattamentoTesti = new AdattamentoTestiGUI(this);
		// The sequences panel starts from the paragraphs of the text already loaded into the pane,
		// so the text area must be built before this line.
		this.sequenzePanel = new SequenzePanel(this, TestoUtil
				.getParagrafi(this.adattamentoTesti.getTextPane().getText()));


		infoTab = new JTabbedPane();
		// Fixing size, minimum, maximum and preferred to the same 250x150 keeps these panels from
		// being stretched by the tabbed pane.
		Dimension tabSize = new Dimension(250, 150);
		info.setSize(tabSize);
		info.setMaximumSize(tabSize);
		info.setMinimumSize(tabSize);
		info.setPreferredSize(tabSize);

		datiAdattamento.setSize(tabSize);
		datiAdattamento.setMaximumSize(tabSize);
		datiAdattamento.setMinimumSize(tabSize);
		datiAdattamento.setPreferredSize(tabSize);

		try {
			// If building the protocol panel throws, the tab is skipped and the remaining tabs
			// shift down one index.
			infoTab.addTab("protocolli", ProtocolliCheck
					.rightPanel(this, new Dimension(250, 600)));
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionUtil.warnException(e);
		}
		infoTab.addTab("Dati", this.datiAdattamento);
		JScrollPane sequenzeScrollPane = new JScrollPane(this.sequenzePanel);

		tabSize = new Dimension(250, 250);
		sequenzeScrollPane.setSize(tabSize);
		sequenzeScrollPane.setMaximumSize(tabSize);
		sequenzeScrollPane.setMinimumSize(tabSize);
		sequenzeScrollPane.setPreferredSize(tabSize);

		infoTab.addTab("Sequenze", sequenzeScrollPane);
		infoTab.addTab("Info", this.info);

		// An imported text has no chosen protocol yet, so a chooser is opened on top of the
		// desktop right away.
		if (imported) {
			if (this.getChooseProtocolloFrame() == null) {
				this.setChooseProtocolloFrame(new ChooseProtocolloFrame(this,
						"Scegliere un protocollo di adattamento."));
			}
			this.getChooseProtocolloFrame().setVisible(true);
			this.getChooseProtocolloFrame().setLayer(
					this.contentPane.getComponentCount() + 1);
			this.contentPane.add(this.getChooseProtocolloFrame(),
					this.contentPane.getComponentCount());

			// Selects the second tab, which is "Dati" when the protocol tab was added (order
			// protocolli, Dati, Sequenze, Info).
			infoTab.setSelectedIndex(1);
		}

		JPanel left = new JPanel();
		left.add(infoTab);
		// On closing, the global glossary is saved first, so its changes persist even if close
		// then stops on a cancelled save prompt.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				salvaGlossario();
				
				closeFrames();
				close(true);
			}

		});

		// the layout below is laid out on this size: X11 window managers maximize only later
		this.setSize(Toolkit.getDefaultToolkit().getScreenSize());
		// The size is read before maximizing, so the bounds below use the full screen size.
		Dimension dim = this.getSize();
		this.setExtendedState(MAXIMIZED_BOTH);

		this.setVisible(true);

		System.out.println(this.getSize());
		this.toolBar.setBounds(0, 0, dim.width, 50);
		// The width is split into sevenths: the text area takes five and the side panel two, and
		// 100 pixels of height are kept for the 50-pixel toolbar and a bottom margin. Example:
		// width 1400 gives sevenths of 200, a text area 1000 wide and a side panel starting at
		// x=1001 with width 400.
		this.adattamentoTesti.setBounds(0, 50, (dim.width / 7) * 5, dim.height
				- 50 - 50);
		left.setBounds(1 + (dim.width / 7) * 5, 50, (dim.width / 7) * 2,
				dim.height - 50 - 50);

		// Null layout means the setBounds calls above are the only positioning these components
		// get.
		this.contentPane.setLayout(null);
		this.contentPane.add(this.toolBar, 0);
		this.contentPane.add(this.adattamentoTesti, 0);
		this.contentPane.add(left, 0);

		this.getContentPane().add(this.contentPane);

		this.setVisible(true);

		String title = (elaborazione.getSaveTo() != null) ? elaborazione
				.getSaveTo().getAbsolutePath() : "Nuovo Documento";

		this.setTitle("Adattamento Testo - " + title);
		this.setIconImage(ArchiveReader.getInstance().getImage("/images/icon/adatta.png"));
		setExtendedState(MAXIMIZED_BOTH);

		// A new, non-imported elaboration is saved at once; with no save location yet, save asks
		// the user for a file.
		if (!imported) {
			this.save(this.toolBar.getSalva(), false); 
		}
		
	}

	/**
	 * Hides and drops five of the popups: report, glossary, found-match, match, and image import.
	 * A later action then creates fresh instances.
	 */
	private void closeFrames() {
		if (reportFrame != null) {
			this.reportFrame.setVisible(false);
			this.reportFrame = null;
		}
		if (this.glossarioPopup != null) {
			this.glossarioPopup.setVisible(false);
			this.glossarioPopup = null;
		}

		if (this.corrispondenzaTrovataPopup != null) {
			this.corrispondenzaTrovataPopup.setVisible(false);
			this.corrispondenzaTrovataPopup = null;
		}

		if (this.corrispondenzaPopup != null) {
			this.corrispondenzaPopup.setVisible(false);
			this.corrispondenzaPopup = null;
		}

		if (this.imageImport != null) {
			this.imageImport.setVisible(false);
			this.imageImport = null;
		}
		this.repaint();	
	}

	/**
	 * The global glossary is shared through the Session, not owned by this frame; an IOException
	 * is reported and closing goes on.
	 */
	private void salvaGlossario() {
		GlobalGlossario glossario = (GlobalGlossario) Session.getAttribute(Session.GLOBAL_GLOSSARIO);
		try {
			GlossarioDAO.saveGlossario(glossario);
		} catch (IOException e) {
			e.printStackTrace();
			ExceptionUtil.warnException(e);
		}
	}


	/**
	 * Modifica lo stile del testo nella finestra dell'adattamento.
	 */
	public void modificaTesto(Object style, boolean pressed) throws Exception {
		FTTextPane pane = adattamentoTesti.getTextPane();

		/*[ get selected paragraph ]*/
		String parola = pane.getSelectedText();
		StyledDocument document = pane.getStyledDocument();
		int index = pane.getSelectionStart();
		int length = 0;
		if ((parola != null) && (parola.length() > 0)) {

			StyleContext sc = new StyleContext();
			Style s = sc.new NamedStyle();
			s.addAttribute(style, pressed);
			TestoUtil.changeTextStyle(document, index, parola, s);

			length += parola.length();
		}

		pane.requestFocusInWindow();
		pane.setSelectionStart(index);
		pane.setSelectionEnd(index + length);

	}

	public InfoGUI getInfo() {
		return this.info;
	}

	public void setInfo(InfoGUI info) {
		this.info = info;
	}

	/**
	 * With unsaved changes the user gets Yes/No/Cancel; No discards by clearing the modified flag
	 * before closing.
	 */
	public void close(boolean showParent) {

		System.out.println("adattamentoTesti.isDocumentoModificato():"
				+ adattamentoTesti.isDocumentoModificato());
		if (adattamentoTesti.isDocumentoModificato()) {

			int ok = JOptionPane.showConfirmDialog(null,
					"Salvare prima di chiudere?", "Attenzione",
					JOptionPane.YES_NO_CANCEL_OPTION);

			if (ok == JOptionPane.YES_OPTION) {
				this.save(this.toolBar.getSalva(), false);
			}

			// Throwing stops chiudiFinestra from running, both on Cancel and when Yes was chosen
			// but the save left the document still marked modified (for example, when the file
			// dialog was dismissed).
			if (ok == JOptionPane.CANCEL_OPTION || (ok == JOptionPane.YES_OPTION && adattamentoTesti.isDocumentoModificato())) {
				throw new RuntimeException("cancelled by user");
			}

			this.adattamentoTesti.setDocumentoModificato(false);
			this.chiudiFinestra(showParent);

		} else {
			this.chiudiFinestra(showParent);
		}

	}

	/**
	 * When showParent is true, a new main window is created and shown after this one is hidden.
	 */
	private void chiudiFinestra(boolean showParent) {
		this.setVisible(false);
		if (showParent) {
			new FacilTestoGui().setVisible(true);
		}

		try {
			this.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public AdattamentoTestiGUI getAdattamentoTesti() {
		return this.adattamentoTesti;
	}

	public void setAdattamentoTesti(AdattamentoTestiGUI adattamentoTesti) {
		this.adattamentoTesti = adattamentoTesti;
	}

	public Protocollo getProtocollo() {
		return this.protocollo;
	}

	/**
	 * Besides storing the protocol, resizes the text pane font to the protocol's font size and
	 * records that size in the elaboration and in the data panel.
	 */
	public void setProtocollo(Protocollo protocollo) {
		this.protocollo = protocollo;
		this.elaborazione.setProtocollo(protocollo);

		Font font = this.adattamentoTesti.getTextPane().getFont();
		this.adattamentoTesti.getTextPane().setFont(
				font.deriveFont(protocollo.getFontSize()));

		this.elaborazione.setFontSize(protocollo.getFontSize());
		this.getDatiAdattamento().setProtocollo(protocollo);
	}

	/**
	 * Image insertion needs a protocol. Without one, any open chooser is closed and a new chooser
	 * is shown with an explanatory message.
	 */
	public void getImage() {
		if (this.elaborazione.getProtocollo() != null) {
			boolean imgOk = true;

			// Only one image per page is allowed without asking; canAddImage decides, and the user
			// may override.
			if (!this.canAddImage()) {
				int ok = JOptionPane.showConfirmDialog(this,
						"La pagina corrente contiene gia' un'immagine, "
								+ "aggiungerla lo stesso?", "Attenzione",
						JOptionPane.YES_NO_OPTION);
				imgOk = ok == JOptionPane.YES_OPTION;
			} else {
				imgOk = true;
			}

			if (imgOk) {
				// Any earlier import popup is removed from the desktop, so only one ImageImport
				// exists at a time.
				if (this.imageImport != null) {
					this.contentPane.remove(this.imageImport);
					this.imageImport.setVisible(false);
					this.imageImport = null;
				}
				this.imageImport = new ImageImport(this);
				this.imageImport.setVisible(true);
				this.imageImport.setLayer(this.contentPane.getComponentCount()+1);
				this.contentPane.add(this.imageImport);
				this.contentPane.repaint();
			}
		} else {
			this.closeProtocolloSelector();
			if (this.getChooseProtocolloFrame() == null) {
				this
						.setChooseProtocolloFrame(new ChooseProtocolloFrame(
								this,
								"Non e' stato scelto un protocollo e per "
										+ "questo non e' possibile inserire un'immagine.",
								true));
			}
			this.getChooseProtocolloFrame().setVisible(true);
			this.getChooseProtocolloFrame().setLayer(
					this.contentPane.getComponentCount() + 1);
			this.contentPane.add(this.getChooseProtocolloFrame(),
					this.contentPane.getComponentCount());
		}
	}

	/** 
	 * Controlla se puo' aggiungere una immagine nella posizione corrente. Attualmente
	 * preclude l'aggiunta se la pagina contiene gia' un'immagine.
	 * 
	 * @return true se si puo' aggiungere l'immagine al testo
	 */
	public boolean canAddImage() {
		// Looks for the marker text that insertImage writes, within the page that holds the caret.
		return TestoUtil.getPagina(this.adattamentoTesti.getText(),
				this.adattamentoTesti.getTextPane().getSelectionStart())
				.indexOf("<img id=\"") == -1;
	}

	/**
	 * Inserts a text marker carrying the icon as its style. The id is the number of images already
	 * stored, padded to two digits: with 3 images the marker is <img id="03"img>, and with 12 it
	 * is <img id="12"img>.
	 */
	public void insertImage(Icon icon, File f) {
		FTTextPane pane = this.adattamentoTesti.getTextPane();

		StyledDocument doc = pane.getStyledDocument();

		// Insert the image at the current
		// position in the document.
		Style style = doc.addStyle("imageStyle", null);
		StyleConstants.setIcon(style, icon);

		// The id is taken before the new image is added, so ids run 00, 01, 02 in insertion order.
		String n = this.elaborazione.getImmagini().size() + "";
		n = (n.length() == 1) ? "0" + n : n;

		String imgDef = "<img id=\"" + n + "\"img>";

		try {
			doc.insertString(pane.getSelectionStart(), imgDef, style);
			// The image is recorded, and the document marked modified, only after the marker was
			// inserted without a BadLocationException.
			this.elaborazione.addImmagine(new Immagine(f, icon));
			this.adattamentoTesti.setDocumentoModificato(true);
		} catch (BadLocationException e) {
			e.printStackTrace();
			ExceptionUtil.warnException(e, false);
		}

	}

	/**
	 * Always clears the reference, so the next caller builds a new chooser.
	 */
	public void closeProtocolloSelector() {
		if (this.getChooseProtocolloFrame() != null) {
			this.getChooseProtocolloFrame().setVisible(false);
		}
		this.setChooseProtocolloFrame(null);
	}

	/**
	 * Builds a readability report for the current text. It needs a protocol; without one, a
	 * protocol chooser is opened instead.
	 */
	public void conteggi() {

		StyledDocument doc = adattamentoTesti.getDocument();
		String text = adattamentoTesti.getTextPane().getText();

		try {
			// The document's own content replaces the pane text; if this read fails, the getText
			// value from above is used.
			text = doc.getText(0, doc.getLength());

		} catch (BadLocationException e) {
			e.printStackTrace();
		}

		if (this.elaborazione.getProtocollo() == null) {
			this.closeProtocolloSelector();
			if (this.getChooseProtocolloFrame() == null) {
				this
						.setChooseProtocolloFrame(new ChooseProtocolloFrame(
								this,
								"Non e' stato scelto un protocollo e "
										+ "per questo non e' possibile verificare la lungezza"
										+ " delle frasi."));
			}

			this.getChooseProtocolloFrame().setVisible(true);
			this.getChooseProtocolloFrame().setLayer(
					this.contentPane.getComponentCount() + 1);
			this.contentPane.add(this.getChooseProtocolloFrame(),
					this.contentPane.getComponentCount());
		}

		// Checked again rather than using else, so the report is built whenever a protocol is set
		// at this point.
		if (this.elaborazione.getProtocollo() != null) {

			int caratteriCount = info.getCaratteriCount();
			int paroleCount = info.getParoleCount();
			int frasiCount = info.getFrasiCount();
			long indiceG = 0;
			
			// indice Gulpease
			if (paroleCount != 0) {
				// Java integer division truncates toward zero. Example: 10 sentences, 600
				// characters, 100 words gives (3000 - 6000) / 100 = -30, so the index is 59. With
				// zero words the index stays 0.
				indiceG = 89 + ((300 * frasiCount - 10 * caratteriCount) / paroleCount);
			}
			
			System.out.println(indiceG);

			// The previous report is hidden and removed from the desktop before a new one is built
			// with the current text and index.
			if (reportFrame != null) {
				reportFrame.setVisible(false);
				this.contentPane.remove(reportFrame);
				reportFrame = null;
			}

			reportFrame = new ReportFrame(protocollo, text, indiceG, this);
			reportFrame.setVisible(true);
			reportFrame.setLayer(this.contentPane.getComponentCount() + 1);
			this.contentPane.add(reportFrame, this.contentPane
					.getComponentCount());
		}

	}

	/**
	 * @param finita
	 */
	public void setFinito(boolean finita) {
		// A finished elaboration disables text and title editing. The flag change is marked as
		// modified so it is saved, and save then files the elaboration under finished or
		// unfinished.
		elaborazione.setFinito(finita);

		setComponentsEnabled(!finita);
		adattamentoTesti.setDocumentoModificato(true);
	}

	/**
	 * @param enabled
	 */
	private void setComponentsEnabled(boolean enabled) {
		this.adattamentoTesti.getTextPane().setEnabled(enabled);
		this.adattamentoTesti.getTitoloField().setEnabled(enabled);
		this.setVisible(true);
	}

	/** 
	 * Copia la logica di save
	 */
	public void saveAs() {
		// Passing changeFile=true always asks for a new file location, even when one is already
		// set.
		save(null, true);
	}

	/**
	 * The file dialog runs only when no location exists or changeFile is set, and it may return
	 * null, in which case nothing is saved. The source component, usually the Salva button, is
	 * disabled only after a successful write.
	 */
	public void save(JComponent source, boolean changeFile) {

		Elaborazione el = getElaborazione();
		File saveTo = el.getSaveTo();

		if (saveTo == null || changeFile) {
			saveTo = FileUtil.saveToFile(saveTo);
		}

		// A name that does not end in .ft (ignoring case) gets an extension: plain .ft without a
		// protocol, or .p plus the protocol id plus .ft with one. For example, "storia" with
		// protocol id 2 becomes "storia.p2.ft".
		String estensione = ".ft";
		if (this.elaborazione.getProtocollo() != null) {
			estensione = ".p" + this.elaborazione.getProtocollo().getId()
					+ ".ft";
		}

		if (saveTo != null && !saveTo.getName().toLowerCase().endsWith(".ft")) {
			saveTo = new File(saveTo.getAbsolutePath() + estensione);
		}

		if (saveTo != null) {
			try {
				// A failure to create the file is only reported; the write below is still
				// attempted and raises its own error if it fails.
				if (!saveTo.exists()) {
					boolean t = saveTo.createNewFile();
					if (!t) {
						throw new Exception("Impossibile creare il file "
								+ saveTo.getAbsolutePath() + "");
					}
				}
			} catch (Exception e) {
				ExceptionUtil.warnException(new Exception(
						"Impossibile salvare il file " + saveTo.getAbsolutePath()
								+ " : " + e), false);
			}
			
			// The form fields of the data panel are copied into the elaboration here, so unsaved
			// form edits are captured at save time.
			el.setSaveTo(saveTo);
			
			el.setProtocollo(getProtocollo());
			el.setDocumento(getAdattamentoTesti().getTextPane().getStyledDocument());
			el.setAutore(this.datiAdattamento.getAutoreOriginale().getText());
			el.setAutoreAdattamento(this.datiAdattamento.getAutore().getText());
			
			try {
				// A year that is not a number leaves the previously stored year unchanged.
				el.setAnno(Integer.parseInt(this.datiAdattamento.getAnno().getText()));
			} catch (NumberFormatException e) {}
			
			el.setCasaEditrice(this.datiAdattamento.getCasaEditrice().getText());
			el.setISDN(this.datiAdattamento.getIsbn().getText());
			
			// The original text path is stored only when the field is non-empty, so an empty field
			// keeps any path already set.
			if (this.datiAdattamento.getTestoOriginale().getText() != null && !"".equals(this.datiAdattamento.getTestoOriginale().getText())) {
				el.setTestoOriginale(new File(this.datiAdattamento.getTestoOriginale().getText()));
			}
			
			el.setTitolo(this.datiAdattamento.getTitolo().getText());

			if (el.getProtocollo() != null) {
				this.datiAdattamento.setProtocollo(el.getProtocollo());
			}

			this.setElaborazione(el);
			
			try {
				ElaborazioneDAO.saveElaborazione(el, saveTo);
				el.setLinkTo(saveTo);
			} catch (Exception e) {
				this.setSalvato(false);
				ExceptionUtil.warnException(e);
				e.printStackTrace();
				return;
			}
			
			if (source != null) {
				source.setEnabled(false);
			}
			
			this.adattamentoTesti.setDocumentoModificato(false);
			this.setSalvato(true);

			String titolo = (elaborazione.getSaveTo() != null) ? elaborazione
					.getSaveTo().getAbsolutePath() : "Nuovo Documento";

			this.setTitle("Adattamento Testo - " + titolo);

			// Each save files the elaboration under exactly one list: finished ones are added to
			// the finished list and removed from recent, and the reverse for unfinished ones.
			// Errors here are only printed.
			if (elaborazione.isFinito()) {
				// salvataggio elaborazione finite
				try {
					ElaborazioneDAO.saveFinished(elaborazione);
					ElaborazioneDAO.removeRecent(elaborazione);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// salvataggio elaborazione recenti
				try {
					ElaborazioneDAO.saveUnFinished(elaborazione);
					ElaborazioneDAO.removeFinished(elaborazione);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Saves into a subfolder named after the title, inside a folder the user picks. The title
	 * comes from the data panel or, when that is null, from the first line of the text (or the
	 * whole text). The sanitizing below turns curly quotes into straight ones and then strips
	 * characters not allowed in file names, so "Il lupo: storia?" becomes the folder "Il lupo
	 * storia". The original text file is copied byte by byte into that subfolder.
	 */
	public void save__ORIGINAL__(JComponent source, boolean changeFile) {

		Elaborazione el = getElaborazione();

		File saveTo = el.getSaveTo();
		if (saveTo == null || changeFile) {
			saveTo = FileUtil.saveToFolder(el.getTestoOriginale());
		}
		if (saveTo != null) {
			File saveDir = saveTo;
			String title = this.datiAdattamento.getTitolo().getText();

			if (title == null) {
				int i = this.getAdattamentoTesti().getText().indexOf("\n");
				if (i == -1) {
					i = this.getAdattamentoTesti().getText().indexOf("\r\n");
				}

				if (i == -1) {
					i = this.getAdattamentoTesti().getText().length();

				}

				title = this.getAdattamentoTesti().getText().substring(0, i);
			}

			String fileName = title.trim();
			fileName = fileName.replaceAll("[“”]", "\"");
			fileName = fileName.replaceAll("’", "'");
			fileName = fileName.replaceAll("/", "");
			fileName = fileName.replaceAll(":", "");
			fileName = fileName.replaceAll("\\*", "");
			fileName = fileName.replaceAll("\\?", "");
			fileName = fileName.replaceAll("\"", "");
			fileName = fileName.replaceAll("<", "");
			fileName = fileName.replaceAll(">", "");
			fileName = fileName.replaceAll("\\|", "");
			fileName = fileName.replaceAll("\\\\", "");

			File dir = new File(saveTo.getAbsolutePath() + "/" + fileName);
			dir.mkdir();

			saveTo = dir;

			// With a protocol, FileUtil.convertiDaProtocollo builds the file path from the title
			// and the subfolder; otherwise the file is the trimmed title plus .ft inside it.
			if (this.elaborazione.getProtocollo() != null) {
				saveTo = FileUtil.convertiDaProtocollo(title, saveTo,
						this.elaborazione.getProtocollo());
			} else {
				saveTo = new File(saveTo.getAbsolutePath() + "/" + title.trim()
						+ ".ft");
			}

			try {
				if (!saveTo.exists()) {
					boolean t = saveTo.createNewFile();
					if (!t) {
						throw new Exception("Impossibile creare il file "
								+ saveTo.getAbsolutePath() + "");
					}
				}
			} catch (Exception e) {
				ExceptionUtil.warnException(new Exception(
						"Impossibile salvare il file " + saveTo.getAbsolutePath()
								+ " : " + e), false);
			}
			
			// copio il file del testo originale nella cartella del file
			if (this.getElaborazione().getTestoOriginale() != null) {
				try (FileOutputStream fos = new FileOutputStream(saveDir + "/" + 
		            		fileName + "/" + this.getElaborazione().getTestoOriginale().getName());

		            FileInputStream is = new FileInputStream(this.getElaborazione().getTestoOriginale()))
		        {
		            int c;
		            while ((c = is.read()) != -1)
		            {
		                fos.write(c);
		            }
		         }
		         catch (IOException e)
		         {
		        	 e.printStackTrace();
		         }

			}
			

			this.setSalvato(true);
			// The stored location is the chosen parent folder, not the written file, so the window
			// title below shows that folder.
			el.setSaveTo(saveDir);

			el.setProtocollo(getProtocollo());
			el
					.setDocumento(getAdattamentoTesti().getTextPane()
							.getStyledDocument());

			el.setAutore(this.datiAdattamento.getAutoreOriginale().getText());

			try {
				el.setAnno(Integer.parseInt(this.datiAdattamento.getAnno()
						.getText()));
			} catch (NumberFormatException e) {
			}
			el.setCasaEditrice(this.datiAdattamento.getCasaEditrice()
					.getText());
			el.setISDN(this.datiAdattamento.getIsbn().getText());

			if (this.datiAdattamento.getTestoOriginale().getText() != null
					&& !"".equals(this.datiAdattamento.getTestoOriginale()
							.getText())) {
				el.setTestoOriginale(new File(this.datiAdattamento
						.getTestoOriginale().getText()));
			}

			el.setTitolo(this.datiAdattamento.getTitolo().getText());

			if (el.getProtocollo() != null) {
				this.datiAdattamento.setProtocollo(el.getProtocollo());
			}

			this.setElaborazione(el);
			try {
				ElaborazioneDAO.saveElaborazione(el, saveTo);
				el.setLinkTo(saveTo);
			} catch (Exception e) {
				this.setSalvato(false);
				ExceptionUtil.warnException(e);
				e.printStackTrace();
			}
			if (source != null) {
				source.setEnabled(false);
			}
			this.adattamentoTesti.setDocumentoModificato(false);
			this.setSalvato(true);

			String titolo = (elaborazione.getSaveTo() != null) ? elaborazione
					.getSaveTo().getAbsolutePath() : "Nuovo Documento";

			this.setTitle("Adattamento Testo - " + titolo);

			if (elaborazione.isFinito()) {
				// salvataggio elaborazione finite
				try {
					ElaborazioneDAO.saveFinished(elaborazione);
					ElaborazioneDAO.removeRecent(elaborazione);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// salvataggio elaborazione recenti
				try {
					ElaborazioneDAO.saveUnFinished(elaborazione);
					ElaborazioneDAO.removeFinished(elaborazione);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Elaborazione getElaborazione() {
		return this.elaborazione;
	}

	public void setElaborazione(Elaborazione elaborazione) {
		this.elaborazione = elaborazione;
	}

	public FTToolBar getToolBar() {
		return this.toolBar;
	}

	public void setToolBar(FTToolBar toolBar) {
		this.toolBar = toolBar;
	}

	public DatiAdattamento getDatiAdattamento() {
		return this.datiAdattamento;
	}

	public void setDatiAdattamento(DatiAdattamento datiAdattamento) {
		this.datiAdattamento = datiAdattamento;
	}

	/**
	 * @param salvato
	 */
	public void setSalvato(boolean salvato) {
		// The saved flag is the inverse of the text area's modified flag, which close checks
		// before asking to save.
		this.adattamentoTesti.setDocumentoModificato(!salvato);
	}

	/**
	 * Only an Integer selection changes the size; any other item keeps the current size and
	 * re-applies the same font. Any call marks the document unsaved and enables Salva.
	 */
	public void setFont(Object selectedItem) {
		FTTextPane pane = adattamentoTesti.getTextPane();
		int size = pane.getFont().getSize();

		if (selectedItem instanceof Integer) {
			size = ((Integer) selectedItem).intValue();
		}

		Font font = new Font(pane.getFont().getName(), pane.getFont().getStyle(), size);

		pane.setFont(font);

		this.elaborazione.setFontSize(size);

		this.setSalvato(false);
		this.getToolBar().getSalva().setEnabled(true);

	}

	public SequenzePanel getSequenzePanel() {
		return this.sequenzePanel;
	}

	public void setSequenzePanel(SequenzePanel sequenzePanel) {
		this.sequenzePanel = sequenzePanel;
	}

	public JTabbedPane getInfoTab() {
		return this.infoTab;
	}

	public void setInfoTab(JTabbedPane infoTab) {
		this.infoTab = infoTab;
	}

	/**
	 * Stores the paragraph list in the elaboration and marks it unsaved, so the change is written
	 * on the next save.
	 */
	public void saveParagrafi(Vector<Paragrafo> paragrafi) {
		this.elaborazione.setParagrafi(paragrafi);
		this.getToolBar().getSalva().setEnabled(true);
		this.setSalvato(false);

	}

	/**
	 * Looks up the selected word in three places in order: the base vocabulary, this elaboration's
	 * glossary, and the global glossary. A match found only in the global glossary is copied into
	 * the local one. If nothing matches, the popup still opens, with a new lemma marked
	 * FREQUENZA_NOT_FOUND.
	 */
	public void corrispondenze(ActionEvent e) {

		JTextPane pane = this.getAdattamentoTesti().getTextPane();
		String parola = pane.getSelectedText();
		
		if(parola != null) {
			Vocabolario v = (Vocabolario) Session.getAttribute(Session.VOCABOLARIO);
			Lemma l = v.contains(new Lemma(parola, Lemma.FREQUENZA_NOT_FOUND));
			
			if(l == null) {
				Glossario g = this.getElaborazione().getGlossario();
				l = g.find(new Lemma(parola, Lemma.FREQUENZA_NOT_FOUND));
			}
			
			if(l == null) {
				GlobalGlossario glossario = (GlobalGlossario) Session.getAttribute(Session.GLOBAL_GLOSSARIO);
				l = glossario.find(new Lemma(parola, Lemma.FREQUENZA_NOT_FOUND));
				if(l != null) {
					elaborazione.getGlossario().addLemma(l);
				}
			}
			
			// The previous result popup is removed before a new one is shown, so only one exists
			// at a time.
			if (this.corrispondenzaTrovataPopup != null) {
				this.contentPane.remove(this.corrispondenzaTrovataPopup);
				this.corrispondenzaTrovataPopup.setVisible(false);
				this.corrispondenzaTrovataPopup = null;
			}
			
			if (l != null) {
				System.out.println("parola:"+l);
				this.corrispondenzaTrovataPopup = new CorrispondenzaTrovata(l);
				this.corrispondenzaTrovataPopup.setVisible(true);
				this.corrispondenzaTrovataPopup.setLayer(this.contentPane.getComponentCount() + 1);
				this.contentPane.add(this.corrispondenzaTrovataPopup);
				this.contentPane.repaint();
			} else {
				l = new Lemma(parola, Lemma.FREQUENZA_NOT_FOUND);
				System.out.println("parola:"+l);
				this.corrispondenzaTrovataPopup = new CorrispondenzaTrovata(l);
				this.corrispondenzaTrovataPopup.setVisible(true);
				this.corrispondenzaTrovataPopup.setLayer(this.contentPane
						.getComponentCount() + 1);
				this.contentPane.add(this.corrispondenzaTrovataPopup);
				this.contentPane.repaint();
			}
		} else {
			JOptionPane.showMessageDialog(this,
					"Selezionare prima la parola da controllare nel Vocabolario di Base", "Errore",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public void corrispondenzaVDB() {
		JTextPane pane = this.getAdattamentoTesti().getTextPane();
		String text = pane.getSelectedText();
		
		if(text != null) {
			if (this.corrispondenzaVDBPopup != null) {
				this.contentPane.remove(this.corrispondenzaVDBPopup);
				this.corrispondenzaVDBPopup.setVisible(false);
				this.corrispondenzaVDBPopup = null;
			}
			
			// The second argument is true when the selection is as long as the whole text, that
			// is, when everything is selected.
			this.corrispondenzaVDBPopup = new CorrispondenzaVDB(text, text.length() == this.adattamentoTesti.getText().length(), this);
			this.corrispondenzaVDBPopup.setVisible(true);
			this.corrispondenzaVDBPopup.setLayer(this.contentPane.getComponentCount() + 1);
			this.contentPane.add(this.corrispondenzaVDBPopup);
			// The size is set after the popup is added, so it opens at 300x500 whatever its own
			// default size is.
			this.corrispondenzaVDBPopup.setSize(300, 500);
			this.contentPane.repaint();
			
			
		} else {
			JOptionPane.showMessageDialog(this,
					"Selezionare prima la parola da controllare nel Vocabolario di Base", "Errore",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * With a selection, opens the glossary popup for that phrase. Without one, it lists the
	 * existing glossary if it has entries, or explains how to add one.
	 */
	public void glossario() {
		JTextPane pane = this.getAdattamentoTesti().getTextPane();
		String frase = pane.getSelectedText();
		if (this.glossarioPopup != null) {
			this.glossarioPopup.setVisible(false);
			this.glossarioPopup = null;
		}
		if (frase != null) {
			this.glossarioPopup = new GlossarioPopup(frase, this);

			this.glossarioPopup.setVisible(true);
			this.glossarioPopup.setLayer(this.contentPane.getComponentCount() + 1);
			this.contentPane.add(this.glossarioPopup);
			this.contentPane.repaint();

		} else {
			if (this.getElaborazione().getGlossario().getLemmi().size() > 0) {
				this.glossarioPopup = new GlossarioPopup(this);
				this.glossarioPopup.setVisible(true);
				this.glossarioPopup.setLayer(this.contentPane.getComponentCount() + 1);
				this.contentPane.add(this.glossarioPopup);
				this.contentPane.repaint();

			} else {
				JOptionPane.showMessageDialog(this,
						"In questo adattamento non e' stata ancora usata questa funzione;"
								+ " per farlo"
								+ " evidenziare la parola che si intende inserire nel glossario", "Errore",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Export needs a saved file. If there is none, the user may save now, but the export itself
	 * does not run in this call and must be started again.
	 */
	public void export() {
		if (this.elaborazione.getSaveTo() == null) {
			int ok = JOptionPane.showConfirmDialog(this,
					"Per esportare e' necessario salvare il file. Salvare ora?", "ATTENZIONE",
					JOptionPane.YES_NO_OPTION);
			if (ok == JOptionPane.YES_OPTION) {
				this.save(null, false);
			}
		} else {
			try {
				PDFExporter.print(this.getElaborazione(), this.datiAdattamento,
						this.sequenzePanel);
				JOptionPane.showMessageDialog(this, "Export completato",
						"FaciTesto", JOptionPane.INFORMATION_MESSAGE);
			} catch (Exception e) {
				ExceptionUtil.warnException(e, false);
				e.printStackTrace();
			}
		}

	}

	public JCheckBox getAdattamentoCompletato() {
		return this.adattamentoCompletato;
	}

	public void setAdattamentoCompletato(JCheckBox adattamentoCompletato) {
		this.adattamentoCompletato = adattamentoCompletato;
	}

	public void copy() {
		this.getAdattamentoTesti().getTextPane().copy();
	}

	public void paste() {
		this.getAdattamentoTesti().getTextPane().paste();
	}

	public void cut() {
		this.getAdattamentoTesti().getTextPane().cut();
	}

	public void selectAll() {
		this.getAdattamentoTesti().getTextPane().selectAll();
	}

	public void setChooseProtocolloFrame(
			ChooseProtocolloFrame chooseProtocolloFrame) {
		this.chooseProtocolloFrame = chooseProtocolloFrame;
	}

	public ChooseProtocolloFrame getChooseProtocolloFrame() {
		return chooseProtocolloFrame;
	}

	/**
	 * Loads the protocol class by name, so sel 3 loads Protocollo3 in the protocolli package. If
	 * the class is missing, cannot be instantiated, or is not a Protocollo, an error is reported
	 * and no state changes, because all assignments come after the instance is created. Unlike
	 * setProtocollo, this leaves the font alone and recounts the text.
	 */
	public void cambioProtocollo(int sel) {
		try {
			Protocollo p = (Protocollo) Class.forName(
					"it.dalraren.faciltesto.protocolli.Protocollo" + sel)
					.newInstance();
			this.protocollo = p;
			this.datiAdattamento.setProtocollo(p);
			this.elaborazione.setProtocollo(p);
			this.adattamentoTesti.setProtocollo(p);
			this.adattamentoTesti.conteggi(this.adattamentoTesti.getText());

		} catch (Exception e) {
			e.printStackTrace();
			ExceptionUtil.warnException(e, false);
		}
	}

	public void delete() {
		// Replacing the selection with an empty string deletes the selected text; with no
		// selection nothing changes.
		this.getAdattamentoTesti().getTextPane().replaceSelection("");
	}
}
