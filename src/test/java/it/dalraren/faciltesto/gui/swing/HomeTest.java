/*
 * Drives the main window through the shared test harness inherited from ProgrammaAvviato, whose
 * helpers open the home frame, click components by label, find windows and child components, wait
 * on conditions and queue file answers. The tests cover startup loading into Session, the help
 * pages, starting a new adaptation, importing text, opening a saved adaptation, and the
 * recent-files archive tree. Several tests write files under ElaborazioneDAO.userDir, so they
 * depend on the state of that folder.
 */
package it.dalraren.faciltesto.gui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import it.belravo.Vocabolario;
import it.dalraren.faciltesto.FacilTesto;
import it.dalraren.faciltesto.ProgrammaAvviato;
import it.dalraren.faciltesto.Splash;
import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.bean.GlobalGlossario;
import it.dalraren.faciltesto.dao.ElaborazioneDAO;
import it.dalraren.faciltesto.protocolli.Protocollo1;
import it.dalraren.session.Session;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * I lavori della finestra principale.
 */
public class HomeTest extends ProgrammaAvviato {

	@Test
	public void avvioCaricaVocabolarioGlossarioImpostazioniEMostraLaHome() {
		// Windows are closed and the session entries are cleared first, so main must load them
		// again; otherwise values left by earlier tests would satisfy the asserts.
		chiudiFinestre();
		for (String nome : new String[] { Session.VOCABOLARIO, Session.PROPERTIES, Session.GLOBAL_GLOSSARIO, "lemmiPisa" }) {
			Session.removeAttribute(nome);
		}
		FacilTesto.main(new String[0]);
		assertTrue(((Vocabolario) Session.getAttribute(Session.VOCABOLARIO)).getLemmi().size() > 100);
		assertEquals(144, ((List<?>) Session.getAttribute("lemmiPisa")).size());
		assertNotNull((GlobalGlossario) Session.getAttribute(Session.GLOBAL_GLOSSARIO));
		assertTrue(new File(ElaborazioneDAO.userDir + "recent").isDirectory());
		// By the time main returns the splash window must be gone and the home frame shown.
		assertEquals(null, finestra(Splash.class));
		assertNotNull(finestra(FacilTestoGui.class));
	}

	@Test
	public void argomentiDiAiutoDaiPulsantiEDalMenuGuida() throws Exception {
		final FacilTestoGui home = home();
		clic(home.getBody().getCenterPanel(), "Vocabolario di base");
		// The help text loads after the click, so the test polls a condition rather than asserting
		// at once.
		attendi(testoAiuto(home, "De Mauro"));
		clic(home.getJMenuBar(), "Sequenze - Nodi");
		attendi(testoAiuto(home, "soggetto, l'azione"));
	}

	/**
	 * Builds the polled condition: it finds the first JEditorPane in the centre panel and yields
	 * false while none exists or its text lacks the expected phrase.
	 */
	private static Callable<Boolean> testoAiuto(final FacilTestoGui home, final String atteso) {
		return new Callable<Boolean>() {
			public Boolean call() {
				JEditorPane pane = trova(home.getBody().getCenterPanel(), JEditorPane.class, null);
				return pane != null && pane.getText().contains(atteso);
			}
		};
	}

	@Test
	public void guidaProtocolliApreLaSpiegazioneDeiTreProtocolli() throws Exception {
		clic(home(), "protocolli");
		ProtocolliHelp help = finestra(ProtocolliHelp.class);
		assertTrue(trova(help, JTextPane.class, null).getText().startsWith("Protocolli di adattamento"));
		assertTrue(new ProtocolliCheck().isShowing());
	}

	@Test
	public void nuovoAdattamentoConIlProtocolloScelto() {
		FacilTestoGui home = home();
		clic(home, "Nuovo adattamento");
		// OK stays disabled until a protocol is chosen.
		assertFalse(trova(home, AbstractButton.class, "OK").isEnabled());
		clic(home, "Protocollo 2");
		clic(home, "OK");
		EditorFrame editor = finestra(EditorFrame.class);
		assertEquals(2, editor.getElaborazione().getProtocollo().getId());
		assertEquals(2, editor.getProtocollo().getId());
		assertFalse(home.isShowing());
		assertTrue(editor.getAdattamentoTesti().getWidth() > 0);
		// Passes if the protocol chooser was never created or is hidden.
		assertFalse(editor.getChooseProtocolloFrame() != null && editor.getChooseProtocolloFrame().isVisible());
	}

	@Test
	public void importaUnTestoConLaPrimaRigaComeTitolo() throws Exception {
		File txt = scrivi("favola.txt", "Il lupo e l'agnello\nUn lupo beveva al fiume.\n");
		FacilTestoGui home = home();
		// The answer holding the file is queued before the click and closed with fine() after it.
		Risposte r = rispondi(txt);
		clic(home, "Importa *.txt");
		r.fine();
		EditorFrame editor = finestra(EditorFrame.class);
		assertEquals("Il lupo e l'agnello", editor.getAdattamentoTesti().getTitoloField().getText());
		assertEquals("Il lupo e l'agnello", editor.getDatiAdattamento().getTitolo().getText());
		assertTrue(editor.getAdattamentoTesti().getText().contains("Un lupo beveva al fiume."));
		// An imported text has no protocol yet, so the chooser is open and its OK is disabled.
		assertTrue(editor.getChooseProtocolloFrame().isVisible());
		assertFalse(trova(editor.getChooseProtocolloFrame(), AbstractButton.class, "OK").isEnabled());
	}

	/**
	 * Saves an adaptation whose first line, the given name, becomes the title, tagged with
	 * protocol 1 under the name plus ".p1.ft".
	 */
	private File salvato(File cartella, String nome) throws Exception {
		Elaborazione el = ElaborazioneDAO.importElaborazione(scrivi(nome + ".txt", nome + "\nIl cane dorme.\n"));
		el.setProtocollo(new Protocollo1());
		File ft = new File(cartella, nome + ".p1.ft");
		el.setSaveTo(ft);
		ElaborazioneDAO.saveElaborazione(el, ft);
		return ft;
	}

	@Test
	public void apriUnAdattamentoSalvato() throws Exception {
		File ft = salvato(cartella.getRoot(), "Il cane");
		Risposte r = rispondi(ft);
		clic(home(), "Apri adattamento ...");
		r.fine();
		EditorFrame editor = finestra(EditorFrame.class);
		assertTrue(editor.getAdattamentoTesti().getText().contains("Il cane dorme."));
		assertEquals(1, editor.getProtocollo().getId());
		// Opening a saved file also puts a file of the same name in the recent folder.
		assertTrue(new File(ElaborazioneDAO.userDir + "recent/Il cane.p1.ft").exists());
	}

	@Test
	public void archivioApreConDoppioClicETieneISeiPiuRecenti() throws Exception {
		File recent = new File(ElaborazioneDAO.userDir + "recent");
		// The recent and finished folders are emptied so the tree counts reflect only the files
		// written here.
		for (File f : recent.listFiles()) {
			f.delete();
		}
		for (File f : new File(ElaborazioneDAO.userDir + "finished").listFiles()) {
			f.delete();
		}
		for (int i = 0; i < 8; i++) {
			// Each file is one second newer than the last, so testo7 is newest and testo0 oldest.
			salvato(recent, "testo" + i).setLastModified(1000000000000L + i * 1000);
		}
		FacilTestoGui home = home();
		JTree albero = trova(home, JTree.class, null);
		DefaultMutableTreeNode daFinire = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) albero.getModel().getRoot()).getChildAt(1);
		// Of 8 files only the 6 newest, testo7 down to testo2, stay in the tree and on disk;
		// testo0 is deleted.
		assertEquals(6, daFinire.getChildCount());
		assertEquals("testo7.p1.ft", daFinire.getChildAt(0).toString());
		assertEquals(6, recent.list().length);
		assertFalse(new File(recent, "testo0.p1.ft").exists());

		DefaultMutableTreeNode completi = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) albero.getModel().getRoot()).getChildAt(0);
		albero.setSelectionPath(new TreePath(completi.getPath()));
		// The event is a mouse release with a click count of 2, at (5, 5), with no modifiers.
		albero.dispatchEvent(new MouseEvent(albero, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
		// A double click on the category node itself opens no editor.
		assertEquals(null, finestra(EditorFrame.class));

		// Children run newest first (testo7, testo6, testo5), so index 2 is testo5.
		albero.setSelectionPath(new TreePath(((DefaultMutableTreeNode) daFinire.getChildAt(2)).getPath()));
		albero.dispatchEvent(new MouseEvent(albero, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
		EditorFrame editor = finestra(EditorFrame.class);
		assertEquals("testo5", editor.getElaborazione().getTitolo());
	}
}
