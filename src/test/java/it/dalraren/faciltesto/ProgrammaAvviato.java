/*
 * Base class for GUI tests that start the real program once and then drive its Swing windows
 * directly. The helpers find windows and components by type and text, click buttons, poll
 * conditions on the event thread, write input files into a folder made for each test, and import
 * text into a new EditorFrame. A modal dialog blocks the thread that opens it, so rispondi starts
 * a Risposte thread before the action that shows the dialog. That thread answers each dialog in
 * order and records its message, and fine joins it and checks that every answer was used.
 */
package it.dalraren.faciltesto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import it.dalraren.faciltesto.bean.Elaborazione;
import it.dalraren.faciltesto.dao.ElaborazioneDAO;
import it.dalraren.faciltesto.gui.swing.EditorFrame;
import it.dalraren.faciltesto.gui.swing.FacilTestoGui;
import it.dalraren.session.Session;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Le prove partono dall'avvio del programma (FacilTesto.main), con user.home sotto target/.
 */
public abstract class ProgrammaAvviato {

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * Each test gets a new folder under target, which the rule deletes after the test; scrivi and
	 * the saves in the tests write there.
	 */
	@Rule
	public TemporaryFolder cartella = new TemporaryFolder(new File("target").getAbsoluteFile());

	@BeforeClass
	public static void avvia() {
		// The program is started only while no session properties exist, so later test classes in
		// the same JVM reuse the running session.
		if (Session.getAttribute(Session.PROPERTIES) == null) {
			FacilTesto.main(new String[0]);
		}
	}

	@After
	public void chiudiFinestre() {
		// Disposing every window after each test stops finestra and trova from finding windows
		// left over from an earlier test.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	protected static FacilTestoGui home() {
		for (Window w : Window.getWindows()) {
			if (w instanceof FacilTestoGui && w.isShowing()) {
				return (FacilTestoGui) w;
			}
		}
		FacilTestoGui home = new FacilTestoGui();
		home.setVisible(true);
		return home;
	}

	protected static <T extends Window> T finestra(Class<T> tipo) {
		for (Window w : Window.getWindows()) {
			if (tipo.isInstance(w) && w.isShowing()) {
				return tipo.cast(w);
			}
		}
		return null;
	}

	/**
	 * il componente di quel tipo (e con quel testo, se non e' null), cercato anche nei menu
	 */
	protected static <T extends Component> T trova(Container c, Class<T> tipo, String testo) {
		// Matches the type first and then the text, read only from a button or a label. Any other
		// component has no text here, so it never matches when testo is not null.
		if (tipo.isInstance(c) && (testo == null || testo.equals(c instanceof AbstractButton ? ((AbstractButton) c).getText()
				: c instanceof JLabel ? ((JLabel) c).getText() : null))) {
			return tipo.cast(c);
		}
		List<Component> figli = new Vector<Component>();
		for (Component figlio : c.getComponents()) {
			figli.add(figlio);
		}
		// A menu keeps its items in its popup menu, not in getComponents, so the popup is added to
		// let the search reach menu entries.
		if (c instanceof JMenu) {
			figli.add(((JMenu) c).getPopupMenu());
		}
		for (Component figlio : figli) {
			if (figlio instanceof Container) {
				T t = trova((Container) figlio, tipo, testo);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	protected static void clic(Container c, String testo) {
		trova(c, AbstractButton.class, testo).doClick();
	}

	/**
	 * attende la condizione, letta nel thread di Swing mentre le pagine si caricano
	 */
	protected static void attendi(final Callable<Boolean> condizione) throws Exception {
		// Polls up to 200 times at 50 ms intervals, about 10 seconds, before the final assert
		// fails. The array lets the Runnable pass its result back to this thread.
		final boolean[] vera = new boolean[1];
		for (int i = 0; i < 200 && !vera[0]; i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						vera[0] = condizione.call();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		}
		assertTrue(vera[0]);
	}

	protected File scrivi(String nome, String testo) throws IOException {
		File f = new File(cartella.getRoot(), nome);
		FileOutputStream out = new FileOutputStream(f);
		out.write(testo.getBytes("UTF-8"));
		out.close();
		return f;
	}

	/**
	 * importa il testo come fa il programma e sceglie il protocollo nella finestra che l'editor propone
	 */
	protected EditorFrame importa(String testo, int protocollo) throws Exception {
		Elaborazione el = ElaborazioneDAO.importElaborazione(scrivi("testo.txt", testo));
		EditorFrame editor = new EditorFrame(el, true);
		// A protocol of 0 or less skips the chooser and leaves the editor without a protocol.
		if (protocollo > 0) {
			clic(editor.getChooseProtocolloFrame(), "Protocollo " + protocollo);
			clic(editor.getChooseProtocolloFrame(), "OK");
		}
		return editor;
	}

	/**
	 * risponde in ordine alle prossime finestre modali: a un JOptionPane con il valore, a un
	 * JFileChooser con il file (null: annulla)
	 */
	protected static Risposte rispondi(Object... risposte) {
		return new Risposte(risposte);
	}

	protected static class Risposte extends Thread {
		private final Object[] risposte;
		private final List<String> messaggi = new Vector<String>();

		Risposte(Object[] risposte) {
			this.risposte = risposte;
			// Runs as a daemon so that a thread still waiting for a dialog does not keep the JVM
			// alive. It starts in the constructor, so it is already waiting when the test triggers
			// the dialog.
			setDaemon(true);
			start();
		}

		public void run() {
			for (final Object risposta : risposte) {
				Window dialogo = null;
				// Waits about 10 seconds for each dialog. If none appears, the thread stops early
				// and fine then finds fewer messages than answers.
				for (int i = 0; i < 200 && dialogo == null; i++) {
					dialogo = dialogoAperto();
					pausa();
				}
				if (dialogo == null) {
					return;
				}
				final JOptionPane op = trova(dialogo, JOptionPane.class, null);
				final JFileChooser fc = trova(dialogo, JFileChooser.class, null);
				// dialogoAperto only returns a dialog that holds an option pane or a file chooser,
				// so when op is null, fc is set.
				messaggi.add(op != null ? String.valueOf(op.getMessage()) : fc.getDialogTitle());
				// The answer is applied on the event thread, because Swing components must be
				// changed there.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (op != null) {
							op.setValue(risposta);
						} else if (risposta != null) {
							fc.setSelectedFile((File) risposta);
							fc.approveSelection();
						} else {
							fc.cancelSelection();
						}
					}
				});
				// Waiting until this dialog closes stops the next answer from going to the same
				// dialog.
				while (dialogo.isShowing()) {
					pausa();
				}
			}
		}

		private static Window dialogoAperto() {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()
						&& (trova(w, JOptionPane.class, null) != null || trova(w, JFileChooser.class, null) != null)) {
					return w;
				}
			}
			return null;
		}

		private static void pausa() {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}

		/**
		 * attende che tutte le finestre abbiano avuto risposta e ne restituisce i messaggi
		 */
		public List<String> fine() throws InterruptedException {
			// Waits at most 15 seconds and then asserts one recorded message per answer.
			join(15000);
			assertEquals(risposte.length, messaggi.size());
			return messaggi;
		}
	}
}
