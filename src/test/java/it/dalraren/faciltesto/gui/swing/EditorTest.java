/*
 * Drives the adaptation editor end to end through its real windows. Each test imports a text with
 * a protocol, works its buttons, menus and dialogs, and checks the document, the counts, saved .ft
 * files or exported PDFs. The helpers send a key release to a field or to the text pane so that
 * the listeners waiting for typing run. Other helpers select a word by its first occurrence, read
 * the character attributes where a word starts, and save through the toolbar while a Risposte
 * thread answers the file chooser.
 */
package it.dalraren.faciltesto.gui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import it.belravo.Lemma;
import it.dalraren.faciltesto.ProgrammaAvviato;
import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.bean.GlobalGlossario;
import it.dalraren.faciltesto.bean.ParagrafoPanel;
import it.dalraren.faciltesto.dao.ElaborazioneDAO;
import it.dalraren.faciltesto.dao.GlossarioDAO;
import it.dalraren.faciltesto.gui.swing.corrispondenze.CorrispondenzaTrovata;
import it.dalraren.faciltesto.swing.faciltesto.FTCheckBox;
import it.dalraren.faciltesto.util.TestoUtil;
import it.dalraren.session.Session;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * I lavori dell'editor di adattamento.
 */
public class EditorTest extends ProgrammaAvviato {

	private static final String FAVOLA = "Il lupo e l'agnello\nUn lupo beveva al fiume. Un agnello beveva piu' in basso.\n"
			+ "Il lupo disse all'agnello di andare via dal fiume perche' sporcava la sua acqua.\n";

	/**
	 * A synthetic KEY_RELEASED event runs the key listeners without adding any character to the
	 * field.
	 */
	private static void digita(JTextField campo) {
		campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
	}

	private static void digita(EditorFrame editor) {
		FTTextPane pane = editor.getAdattamentoTesti().getTextPane();
		pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
	}

	/**
	 * Selects only the first occurrence, so the word must appear in the text.
	 */
	private static FTTextPane seleziona(EditorFrame editor, String parola) {
		FTTextPane pane = editor.getAdattamentoTesti().getTextPane();
		int i = editor.getAdattamentoTesti().getText().indexOf(parola);
		pane.select(i, i + parola.length());
		return pane;
	}

	private static AttributeSet attributi(EditorFrame editor, String parola) {
		return editor.getAdattamentoTesti().getDocument()
				.getCharacterElement(editor.getAdattamentoTesti().getText().indexOf(parola)).getAttributes();
	}

	/**
	 * The chooser gets a name with no extension, so the returned save target shows the name the
	 * editor built, protocol suffix included.
	 */
	private File salva(EditorFrame editor, String nome) throws Exception {
		Risposte r = rispondi(new File(cartella.getRoot(), nome));
		editor.getToolBar().getSalva().doClick();
		r.fine();
		return editor.getElaborazione().getSaveTo();
	}

	/**
	 * "Il cane va. " is 3 words and 12 characters, so 30 sentences give 90 words and 360
	 * characters after the title line.
	 */
	private static String testoLungo(int frasi) {
		StringBuilder testo = new StringBuilder("Titolo\n");
		for (int i = 0; i < frasi; i++) {
			testo.append("Il cane va. ");
		}
		return testo.toString();
	}

	@Test
	public void conteggiMentreSiScriveESeparatoriDiPagina() throws Exception {
		// The imported document keeps a leading newline after the title, so offset 1 puts the body
		// after it: that newline plus 30 times 12 characters gives the 361 characters counted
		// below.
		EditorFrame editor = importa("Titolo\n", 1);
		editor.getAdattamentoTesti().getDocument().insertString(1, testoLungo(30).substring(7), null);
		digita(editor);
		assertTrue(SwingUtilities.isDescendingFrom(editor.getInfo(), editor));
		assertEquals(90, editor.getInfo().getParoleCount());
		assertEquals(30, editor.getInfo().getFrasiCount());
		assertEquals(361, editor.getInfo().getCaratteriCount());
		// At 90 words the text goes past a page's word limit, so a separator is inserted; the
		// counts above leave the separator out.
		assertTrue(editor.getAdattamentoTesti().getText().contains(AdattamentoTestiGUI.nuovapagina));
		// A second key release must not count the separator or add another one: the count stays at
		// 361 characters and the text still has exactly two pages.
		digita(editor);
		assertEquals(90, editor.getInfo().getParoleCount());
		assertEquals(361, editor.getInfo().getCaratteriCount());
		assertEquals(2, editor.getAdattamentoTesti().getText().split(AdattamentoTestiGUI.nuovapagina).length);

		// 60 more sentences make 270 words in total, which is three full pages of 80 words and a
		// last page of 30, so the split gives four pieces.
		editor.getAdattamentoTesti().getDocument().insertString(1, testoLungo(60).substring(7), null);
		digita(editor);
		String[] pagine = editor.getAdattamentoTesti().getText().split(AdattamentoTestiGUI.nuovapagina);
		assertEquals(4, pagine.length);
		for (int i = 0; i < 3; i++) {
			assertEquals(80, TestoUtil.getParoleCount(pagine[i]));
		}
	}

	@Test
	public void salvaConEstensioneDelProtocolloEUnaCopiaTraIRecenti() throws Exception {
		EditorFrame editor = importa(FAVOLA, 2);
		File ft = salva(editor, "favola");
		// The chosen name favola gains the suffix of protocol 2.
		assertEquals(new File(cartella.getRoot(), "favola.p2.ft"), ft);
		// A successful save disables the save button until the next change.
		assertFalse(editor.getToolBar().getSalva().isEnabled());
		assertTrue(new File(ElaborazioneDAO.userDir + "recent/favola.p2.ft").exists());
		Elaborazione letta = ElaborazioneDAO.openElaborazione(ft);
		assertEquals(editor.getAdattamentoTesti().getText(), letta.getDocumento().getText(0, letta.getDocumento().getLength()));
		assertEquals(2, letta.getProtocollo().getId());

		// "salva" is matched by its text, so it is not the icon-only toolbar button. No Risposte
		// is set up, because saving to a known file must not open a chooser. Each round overwrites
		// the same file, and reading it back shows the new opening.
		for (String aggiunta : new String[] { "Fine.", "Morale." }) {
			editor.getAdattamentoTesti().getDocument().insertString(0, aggiunta, null);
			digita(editor);
			clic(editor, "salva");
			letta = ElaborazioneDAO.openElaborazione(ft);
			assertTrue(letta.getDocumento().getText(0, letta.getDocumento().getLength()).startsWith(aggiunta));
		}

		// With save as, a full name that already ends in .ft is kept as given and becomes the
		// elaboration's save target.
		File copia = new File(cartella.getRoot(), "copia.ft");
		Risposte r = rispondi(copia);
		clic(editor, "salva con nome");
		r.fine();
		assertEquals(copia, editor.getElaborazione().getSaveTo());
		assertTrue(copia.length() > 0);
	}

	@Test
	public void datiDellAdattamentoAllineatiAlTitoloESalvati() throws Exception {
		EditorFrame editor = importa(FAVOLA, 1);
		JTextField titolo = editor.getAdattamentoTesti().getTitoloField();
		titolo.setText("La favola del lupo");
		// The key release copies the title into the adaptation data panel, and editing that
		// panel's title copies it back.
		digita(titolo);
		DatiAdattamento dati = editor.getDatiAdattamento();
		assertEquals("La favola del lupo", dati.getTitolo().getText());
		dati.getTitolo().setText("Il lupo");
		digita(dati.getTitolo());
		assertEquals("Il lupo", titolo.getText());
		dati.getAutoreOriginale().setText("Esopo");
		dati.getAnno().setText("1990");
		dati.getAutore().setText("Anna");
		// Saving as lupo and reopening brings back the title, the original author and the year as
		// a number; a new editor built from the result shows the adapter's name.
		Elaborazione el = ElaborazioneDAO.openElaborazione(salva(editor, "lupo"));
		assertEquals("Il lupo", el.getTitolo());
		assertEquals("Esopo", el.getAutore());
		assertEquals(1990, el.getAnno());
		EditorFrame riaperto = new EditorFrame(el, false);
		assertEquals("Anna", riaperto.getDatiAdattamento().getAutore().getText());
		assertEquals("Protocollo 1", riaperto.getDatiAdattamento().getProtocollo());
	}

	@Test
	public void spunteDelProtocolloTenuteESalvate() throws Exception {
		EditorFrame editor = importa(FAVOLA, 2);
		// Ticking the first check of the protocol records its index, giving ";0".
		trova(editor.protTab, FTCheckBox.class, null).doClick();
		assertEquals(";0", editor.getElaborazione().getProtocollo().getCampiControllati());
		// The tick must survive saving to disk and reopening in a new editor.
		EditorFrame riaperto = new EditorFrame(ElaborazioneDAO.openElaborazione(salva(editor, "spunte")), false);
		assertTrue(trova(riaperto.protTab, FTCheckBox.class, null).isSelected());

		// After switching to protocol 3, saving through the labelled salva item writes the new id
		// into the same file.
		riaperto.cambioProtocollo(3);
		clic(riaperto, "salva");
		assertEquals(3, ElaborazioneDAO.openElaborazione(riaperto.getElaborazione().getSaveTo()).getProtocollo().getId());
	}

	@Test
	public void segnaCompletataBloccaIlTestoESalvaTraICompleti() throws Exception {
		EditorFrame editor = importa(FAVOLA, 1);
		salva(editor, "finita");
		// Marking the adaptation complete disables the text pane and ticks the matching menu item.
		editor.getAdattamentoCompletato().doClick();
		assertFalse(editor.getAdattamentoTesti().getTextPane().isEnabled());
		assertTrue(editor.getFTMenuBar().getAdattamentoCompletato().isSelected());
		// The next save puts the copy under finished, and none stays under recent.
		editor.getToolBar().getSalva().doClick();
		assertTrue(new File(ElaborazioneDAO.userDir + "finished/finita.p1.ft").exists());
		assertFalse(new File(ElaborazioneDAO.userDir + "recent/finita.p1.ft").exists());
	}

	@Test
	public void salvataggioNonRiuscitoLasciaIlDocumentoModificatoEApertoAllaChiusura() throws Exception {
		EditorFrame editor = importa(FAVOLA, 1);
		// The folder manca does not exist, so the save fails. The two OK answers acknowledge the
		// two messages that follow the chooser, and the document stays marked as modified.
		Risposte r = rispondi(new File(cartella.getRoot(), "manca/favola"), JOptionPane.OK_OPTION, JOptionPane.OK_OPTION);
		editor.getToolBar().getSalva().doClick();
		r.fine();
		assertTrue(editor.getAdattamentoTesti().isDocumentoModificato());

		// All three answers are option-pane values: yes to saving on close, then OK to two
		// messages. A RuntimeException thrown while closing is ignored, so that the checks below
		// still run.
		r = rispondi(JOptionPane.YES_OPTION, JOptionPane.OK_OPTION, JOptionPane.OK_OPTION);
		try {
			editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING));
		} catch (RuntimeException e) {
		}
		r.fine();
		// After the failed save the editor stays open and no home window is shown.
		assertTrue(editor.isShowing());
		assertEquals(null, finestra(FacilTestoGui.class));
	}

	@Test
	public void formattaLaSelezione() throws Exception {
		EditorFrame editor = importa(FAVOLA, 1);
		seleziona(editor, "agnello");
		clic(editor, "grassetto");
		clic(editor, "corsivo");
		clic(editor, "sottolineato");
		AttributeSet a = attributi(editor, "agnello");
		assertTrue(StyleConstants.isBold(a) && StyleConstants.isItalic(a) && StyleConstants.isUnderline(a));
		// Each style applies only to the selection, so a word outside it stays plain.
		assertFalse(StyleConstants.isBold(attributi(editor, "beveva")));
	}

	@Test
	public void inserisciImmagineRidimensionataUnaPerPagina() throws Exception {
		// A 300 by 200 image, used further down to check scaling.
		File png = new File(cartella.getRoot(), "sole.png");
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", png);
		EditorFrame editor = importa(FAVOLA, 1);
		// The caret goes to 1, just after the leading newline.
		editor.getAdattamentoTesti().getTextPane().setCaretPosition(1);
		clic(editor, "immagine");
		ImageImport finestra = trova(editor, ImageImport.class, null);
		JFileChooser fc = trova(finestra, JFileChooser.class, null);
		File tolta = new File(cartella.getRoot(), "tolta.png");
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", tolta);
		// The file is deleted after it is chosen, so Inserisci fails. One OK closes the error, and
		// no image is stored.
		fc.setSelectedFile(tolta);
		fc.approveSelection();
		tolta.delete();
		Risposte r = rispondi(JOptionPane.OK_OPTION);
		clic(finestra, "Inserisci");
		r.fine();
		assertEquals(0, editor.getElaborazione().getImmagini().size());
		fc.setSelectedFile(png);
		fc.approveSelection();
		// A value of 50 on the slider halves the image, so 300 by 200 becomes 150 by 100, as
		// checked below.
		trova(finestra, JSlider.class, null).setValue(50);
		clic(finestra, "Inserisci");
		// The image goes into the text as a tag at the caret, right after the leading newline.
		assertTrue(editor.getAdattamentoTesti().getText().startsWith("\n<img id=\"00\"img>"));
		assertEquals(150, editor.getElaborazione().getImmagini().get(0).getIcon().getIconWidth());
		assertEquals(100, editor.getElaborazione().getImmagini().get(0).getIcon().getIconHeight());

		// A second image on the same page is refused. Answering NO to the warning leaves the
		// import window hidden.
		r = rispondi(JOptionPane.NO_OPTION);
		clic(editor, "immagine");
		assertTrue(r.fine().get(0).contains("contiene gia' un'immagine"));
		assertFalse(trova(editor, ImageImport.class, null).isVisible());

		// an image right after a page's last word keeps its tag whole, on that page
		editor = importa(testoLungo(30), 1);
		String testo = editor.getAdattamentoTesti().getText();
		// The caret sits at the first separator, right after the last word of page one, and the
		// key release then repaginates.
		editor.getAdattamentoTesti().getTextPane().setCaretPosition(testo.indexOf(AdattamentoTestiGUI.nuovapagina));
		editor.insertImage(new ImageIcon(ImageIO.read(png)), png);
		digita(editor);
		assertTrue(editor.getAdattamentoTesti().getText().contains("cane<img id=\"00\"img>" + AdattamentoTestiGUI.nuovapagina));
	}

	@Test
	public void conteggiDelleFrasiControIlProtocolloEIndiceGulpease() throws Exception {
		// Two sentences of 3 and 15 words: the apostrophe in l'agnello separates two words, so the
		// total is 18 words.
		EditorFrame editor = importa("Titolo\nIl cane dorme. Il lupo beveva al fiume e l'agnello beveva piu' in basso vicino al bosco.\n", 1);
		clic(editor, "conteggi");
		ReportFrame report = trova(editor, ReportFrame.class, null);
		int caratteri = editor.getAdattamentoTesti().getText().length();
		// The expected index is 89 + (300 times 2 sentences minus 10 times the characters) divided
		// by 18 words, in integer arithmetic, with the whole text length used as the character
		// count. The label shows 10 words as the sentence length for protocol 1.
		assertEquals("Lunghezza frasi: 10 parole - Indice GULPEASE: " + (89 + (300 * 2 - 10 * caratteri) / 18),
				trova(report, JLabel.class, null).getText());
		assertEquals(trova(report, JLabel.class, null).getText(), report.getIndiceGulpease());
		FTTextPane pane = trova(report, FTTextPane.class, null);
		assertTrue(pane.getText().contains("1: 3 parole"));
		assertTrue(pane.getText().contains("2: 15 parole"));
		// The 15-word sentence, over that length, gets the reddish background, and the 3-word one
		// gets the green one.
		assertEquals(new Color(230, 160, 160), StyleConstants.getBackground(
				pane.getStyledDocument().getCharacterElement(pane.getText().indexOf("Il lupo")).getAttributes()));
		assertEquals(new Color(160, 230, 160), StyleConstants.getBackground(
				pane.getStyledDocument().getCharacterElement(pane.getText().indexOf("Il cane")).getAttributes()));

		// a sentence across a page break, or with an image, counts only its own words
		editor = importa(testoLungo(30), 1);
		// The caret sits inside the second sentence, so the image tag cuts it. A page break also
		// cuts a sentence, yet all 30 sentences still report 3 words each.
		editor.getAdattamentoTesti().getTextPane().setCaretPosition("Il cane va. Il cane".length());
		editor.insertImage(new ImageIcon(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)), new File("cane.png"));
		clic(editor, "conteggi");
		pane = trova(trova(editor, ReportFrame.class, null), FTTextPane.class, null);
		assertEquals(30, pane.getText().split(": 3 parole").length - 1);
	}

	@Test
	public void corrispondenzaVdbColoraLeParoleEDaLePercentuali() throws Exception {
		EditorFrame editor = importa("Titolo\nla casa e la forchetta nel bosco zzz\n", 1);
		seleziona(editor, "la casa e la forchetta nel bosco zzz");
		clic(editor, "Corrispondenza VdB");
		CorrispondenzaVDB vdb = trova(editor, CorrispondenzaVDB.class, null);
		// Eight words are selected, so 5 of them give 62.5 percent, shown as 62, and 1 gives 12.5
		// percent, shown as 12.
		assertNotNull(trova(vdb, JLabel.class, "<html>Fo: 62% <br>Au: 12% <br>Ad: 12% <br>Np: 12% <br></html>"));
		// Each word label ends in three spaces, and its color comes from the word's frequency
		// class.
		assertEquals(Lemma.getFrequenzaToColor(Lemma.FREQUENZA_ALTA_DISPONIBILITA), trova(vdb, JLabel.class, "forchetta   ").getForeground());
		assertEquals(Lemma.getFrequenzaToColor(Lemma.FREQUENZA_NOT_FOUND), trova(vdb, JLabel.class, "zzz   ").getForeground());

		// With only a space selected and no Risposte set up, no dialog is answered, and the VdB
		// window is still visible.
		seleziona(editor, " ");
		clic(editor, "Corrispondenza VdB");
		assertTrue(trova(editor, CorrispondenzaVDB.class, null).isVisible());
	}

	@Test
	public void glossarioNuovaDefinizioneSceltaSottolineataESalvataAllaChiusura() throws Exception {
		EditorFrame editor = importa("Titolo\nIl cane dorme sotto l'ontano grande, vicino a un altro ontano", 1);
		seleziona(editor, "ontano");
		// Nuova opens a definition window. OK adds the word to the session's global glossary and
		// shows a confirmation, whose text is checked.
		clic(editor, "glossario");
		GlossarioPopup popup = trova(editor, GlossarioPopup.class, null);
		clic(popup, "Nuova");
		DefinizioneFrame definizione = trova(popup, DefinizioneFrame.class, null);
		trova(definizione, JEditorPane.class, null).setText("un albero dei boschi umidi");
		Risposte r = rispondi(JOptionPane.OK_OPTION);
		clic(definizione, "OK");
		assertEquals("parola aggiunta al glossario!", r.fine().get(0));
		assertTrue(((GlobalGlossario) Session.getAttribute(Session.GLOBAL_GLOSSARIO)).contains("ontano"));
		// Scegli copies the definition into this adaptation's glossary and marks the word blue and
		// underlined, at its first occurrence and at its last.
		clic(popup, "Scegli");
		assertEquals("un albero dei boschi umidi", editor.getElaborazione().getGlossario().find(new Lemma("ontano", -1)).getDefinizione());
		assertEquals(Color.BLUE, StyleConstants.getForeground(attributi(editor, "ontano")));
		assertTrue(StyleConstants.isUnderline(attributi(editor, "ontano")));
		assertTrue(StyleConstants.isUnderline(editor.getAdattamentoTesti().getDocument()
				.getCharacterElement(editor.getAdattamentoTesti().getText().lastIndexOf("ontano")).getAttributes()));

		seleziona(editor, "ontano");
		clic(editor, "glossario");
		popup = trova(editor, GlossarioPopup.class, null);
		// Modifica replaces the definition and confirms with its own message.
		clic(popup, "Modifica");
		definizione = trova(popup, DefinizioneFrame.class, null);
		trova(definizione, JEditorPane.class, null).setText("un albero delle rive");
		r = rispondi(JOptionPane.OK_OPTION);
		clic(definizione, "Modifica");
		assertEquals("parola modificata e salvata!", r.fine().get(0));
		assertEquals("un albero delle rive", editor.getElaborazione().getGlossario().find(new Lemma("ontano", -1)).getDefinizione());

		// With nothing selected, the glossary button lists the words already used, each label
		// being the word, two spaces, a colon and three spaces.
		editor.getAdattamentoTesti().getTextPane().select(0, 0);
		clic(editor, "glossario");
		assertNotNull(trova(editor, JLabel.class, "ontano  :   "));

		// Closing with NO to saving the adaptation still writes the global glossary, as reading it
		// back through GlossarioDAO shows.
		r = rispondi(JOptionPane.NO_OPTION);
		editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING));
		r.fine();
		assertTrue(GlossarioDAO.getGlobalGlossario().contains("ontano"));
	}

	@Test
	public void corrispondenzeNelVocabolarioENelGlossario() throws Exception {
		((GlobalGlossario) Session.getAttribute(Session.GLOBAL_GLOSSARIO)).addLemma(new Lemma("faggio", "un albero"));
		// faggio was put into the session's global glossary before the import, so the lookup below
		// can find it.
		EditorFrame editor = importa("Titolo\nIl bosco di faggio.\n", 1);
		// The lookup button is reached by its position, index 1, where ToolBarUtil adds it.
		AbstractButton corrispondenze = (AbstractButton) editor.getToolBar().getComponentAtIndex(1);
		seleziona(editor, "bosco");
		corrispondenze.doClick();
		CorrispondenzaTrovata trovata = trova(editor, CorrispondenzaTrovata.class, null);
		// bosco is found in the vocabulary, and its class is shown as text in the second component
		// of the content pane.
		assertEquals("Alto uso", trova((Container) trovata.getContentPane().getComponent(1), JTextField.class, null).getText());

		trovata.setVisible(false);
		seleziona(editor, "faggio");
		corrispondenze.doClick();
		trovata = trova(editor, CorrispondenzaTrovata.class, null);
		// A word found in the global glossary shows its definition and is also copied into this
		// adaptation's glossary.
		assertEquals("un albero", trova(trovata, JEditorPane.class, null).getText());
		assertTrue(editor.getElaborazione().getGlossario().contains("faggio"));
	}

	@Test
	public void dimensioneDelCarattereEZoom() throws Exception {
		EditorFrame editor = importa(FAVOLA, 1);
		FTTextPane pane = editor.getAdattamentoTesti().getTextPane();
		// Choosing 24 in the combo sets both the pane's font and the size stored in the
		// elaboration.
		editor.getToolBar().getFontSize().setSelectedItem(24);
		assertEquals(24, pane.getFont().getSize());
		assertEquals(24f, editor.getElaborazione().getFontSize(), 0);
		// The zoom buttons step one point at a time: 24 goes to 25, then to 23. Reimposta goes
		// back to 12, not to the chosen 24.
		clic(editor, "Aumenta");
		assertEquals(25, pane.getFont().getSize());
		clic(editor, "Riduci");
		clic(editor, "Riduci");
		assertEquals(23, pane.getFont().getSize());
		clic(editor, "Reimposta");
		assertEquals(12, pane.getFont().getSize());
	}

	@Test
	public void sequenzeUnPannelloAParagrafoSalvateEDatiDelTesto() throws Exception {
		EditorFrame editor = importa(FAVOLA, 1);
		SequenzePanel sequenze = editor.getSequenzePanel();
		clic(sequenze, "Aggiorna");
		// The title line is not counted: the body holds 11 and 15 words in 3 sentences, so the
		// average is 26/3 as a float.
		assertEquals("Media parole per frase: " + (26f / 3), sequenze.getLabelMediaFrasi().getText());
		assertEquals("Totale parole: 26", sequenze.getLabelTotaleParole().getText());
		ParagrafoPanel primo = trova(sequenze, ParagrafoPanel.class, null);
		assertEquals("Un lupo beveva al fiume. Un agnello beveva piu' in basso.", primo.getFrase());
		trova(primo, InfoText.class, null).setText("il lupo");
		clic(sequenze, "Salva");
		// Saving stores one entry for each body paragraph, 2 here, and enables the toolbar save
		// button.
		assertEquals(2, editor.getElaborazione().getParagrafi().size());
		assertTrue(editor.getToolBar().getSalva().isEnabled());
		clic(sequenze, "Aggiorna");
		assertEquals("il lupo", trova(trova(sequenze, ParagrafoPanel.class, null), InfoText.class, null).getText());
	}

	@Test
	public void esportaInPdfUnaPaginaPerPaginaDiTestoEIlGlossario() throws Exception {
		// The 90 words fill two text pages of 80 and 10 words, and the image is inserted at the
		// very end, on the second of them.
		EditorFrame editor = importa(testoLungo(30), 1);
		editor.getElaborazione().getGlossario().addLemma(new Lemma("cane", "un animale"));
		editor.getAdattamentoTesti().getTextPane().setCaretPosition(editor.getAdattamentoTesti().getDocument().getLength());
		editor.insertImage(new ImageIcon(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)), new File("cane.png"));
		salva(editor, "cani");
		File pdf = new File(cartella.getRoot(), "cani.pdf");
		// The chooser gets cani.pdf, and OK closes the completion message, which is the second
		// message recorded.
		Risposte r = rispondi(pdf, JOptionPane.OK_OPTION);
		clic(editor, "PDF");
		assertEquals("Export completato", r.fine().get(1));
		PdfReader reader = new PdfReader(pdf.getPath());
		// A cover page with the title and the protocol comes first, then the two text pages, then
		// the glossary. Only the third page carries the image as an XObject.
		assertEquals(4, reader.getNumberOfPages());
		PdfTextExtractor testo = new PdfTextExtractor(reader);
		assertTrue(testo.getTextFromPage(1).contains("Titolo"));
		assertTrue(testo.getTextFromPage(1).contains("Protocollo 1"));
		assertTrue(testo.getTextFromPage(2).contains("Il cane va."));
		assertTrue(testo.getTextFromPage(4).contains("cane: un animale"));
		assertEquals(null, reader.getPageN(2).getAsDict(PdfName.RESOURCES).get(PdfName.XOBJECT));
		assertEquals(1, reader.getPageN(3).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).size());
	}

	@Test
	public void modificaCopiaIncollaTagliaEliminaESelezionaTutto() throws Exception {
		EditorFrame editor = importa("Titolo\nIl cane dorme.\n", 1);
		FTTextPane pane = seleziona(editor, "cane ");
		clic(editor, "copia");
		pane.setCaretPosition(pane.getDocument().getLength());
		clic(editor, "incolla");
		// The copied "cane " is pasted at the end, after the trailing newline.
		assertEquals("\nIl cane dorme.\ncane ", editor.getAdattamentoTesti().getText());
		seleziona(editor, "dorme");
		clic(editor, "taglia");
		seleziona(editor, "Il ");
		clic(editor, "elimina");
		// Cutting dorme and deleting "Il " leave "cane ." on the first line.
		assertEquals("\ncane .\ncane ", editor.getAdattamentoTesti().getText());
		// The meta modifier marks the click as a right-button click, which opens the text pane's
		// popup menu.
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, 0, InputEvent.META_DOWN_MASK, 5, 5, 1, true));
		assertTrue(editor.getAdattamentoTesti().menu.isVisible());
		clic(editor.getAdattamentoTesti().menu, "Seleziona tutto");
		assertEquals(editor.getAdattamentoTesti().getText(), pane.getSelectedText());
	}

	@Test
	public void importaDallEditorInfoProtocolliEdEsci() throws Exception {
		EditorFrame editor = importa(FAVOLA, 1);
		// The answers go in order to a question, to the import chooser given the new text file,
		// and to a second question. The old editor closes and a new one holds the text titled
		// Altro.
		Risposte r = rispondi(JOptionPane.YES_OPTION, scrivi("altro.txt", "Altro\nIl gatto dorme.\n"), JOptionPane.NO_OPTION);
		clic(editor, "importa");
		r.fine();
		assertFalse(editor.isShowing());
		final EditorFrame nuovo = finestra(EditorFrame.class);
		assertEquals("Altro", nuovo.getElaborazione().getTitolo());

		clic(nuovo, "Info");
		// The help page loads while the test goes on, so its text is polled on the event thread
		// until it appears.
		attendi(new Callable<Boolean>() {
			public Boolean call() {
				InfoHelp info = finestra(InfoHelp.class);
				return info != null && trova(info, JEditorPane.class, null).getText().contains("FacilTesto aiuta");
			}
		});
		clic(nuovo, "protocolli");
		assertNotNull(finestra(ProtocolliHelp.class));

		// The glossary file is deleted first, to show that exiting writes it again. NO answers the
		// save question, and the home window comes back.
		File glossario = new File(ElaborazioneDAO.userDir + "glossario/glossario.glo");
		glossario.delete();
		r = rispondi(JOptionPane.NO_OPTION);
		clic(nuovo, "Esci");
		assertEquals("Salvare prima di chiudere?", r.fine().get(0));
		assertFalse(nuovo.isShowing());
		assertTrue(glossario.exists());
		assertNotNull(finestra(FacilTestoGui.class));
	}

	@Test
	public void senzaSelezioneOConGlossarioVuotoUnAvviso() throws Exception {
		EditorFrame editor = importa(FAVOLA, 1);
		// With nothing selected, both lookups warn first, and the glossary warns that no word has
		// been used yet. No VdB window is created.
		Risposte r = rispondi(JOptionPane.OK_OPTION, JOptionPane.OK_OPTION, JOptionPane.OK_OPTION);
		clic(editor, "Corrispondenza VdB");
		((AbstractButton) editor.getToolBar().getComponentAtIndex(1)).doClick();
		clic(editor, "glossario");
		List<String> avvisi = r.fine();
		assertTrue(avvisi.get(0).startsWith("Selezionare prima la parola"));
		assertTrue(avvisi.get(1).startsWith("Selezionare prima la parola"));
		assertTrue(avvisi.get(2).startsWith("In questo adattamento non e' stata ancora usata"));
		assertEquals(null, trova(editor, CorrispondenzaVDB.class, null));
	}

	@Test
	public void senzaProtocolloConteggiEImmaginiLoChiedonoPrima() throws Exception {
		// Protocol 0 skips the chooser. Once it is closed, conteggi reopens the chooser instead of
		// the report, and works after a protocol is confirmed.
		EditorFrame editor = importa(FAVOLA, 0);
		editor.closeProtocolloSelector();
		clic(editor, "conteggi");
		assertTrue(editor.getChooseProtocolloFrame().isVisible());
		assertEquals(null, trova(editor, ReportFrame.class, null));
		clic(editor.getChooseProtocolloFrame(), "Protocollo 3");
		clic(editor.getChooseProtocolloFrame(), "OK");
		clic(editor, "conteggi");
		assertTrue(trova(editor, ReportFrame.class, null).isVisible());
		assertEquals(3, editor.getElaborazione().getProtocollo().getId());

		editor = importa(FAVOLA, 0);
		editor.closeProtocolloSelector();
		// The image window also waits until a protocol is confirmed in the chooser.
		clic(editor, "immagine");
		assertEquals(null, trova(editor, ImageImport.class, null));
		clic(editor.getChooseProtocolloFrame(), "Protocollo 1");
		clic(editor.getChooseProtocolloFrame(), "OK");
		assertTrue(trova(editor, ImageImport.class, null).isVisible());
	}
}
