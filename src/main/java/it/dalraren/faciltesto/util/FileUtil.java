/*
 * Opens the file choosers used to import a text, open or save an adaptation, export a PDF and pick
 * a folder. Each one builds a new JFileChooser with its own title and extension filter, shows it,
 * and passes the button result to scegli, which turns any answer other than approval into null.
 * Adaptation file names built by convertiDaProtocollo put the protocol id before the .ft
 * extension. exportTo strips that same suffix when it proposes a PDF name.
 */
package it.dalraren.faciltesto.util;

import it.dalraren.faciltesto.protocolli.Protocollo;

import java.awt.Component;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Finestre di scelta dei file: ognuna restituisce il file scelto, o null.
 */
public class FileUtil {

	public static final FileFilter imageFileFilter = new FileNameExtensionFilter("Immagini",
			ImageIO.getReaderFileSuffixes());

	private static final FileFilter adattamenti = new FileNameExtensionFilter("Adattamenti FacilTesto (*.ft)", "ft");

	public static File importFile(Component parent) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Importa un testo");
		fc.setFileFilter(new FileNameExtensionFilter("Testi (*.txt)", "txt"));
		return scegli(fc, fc.showOpenDialog(parent));
	}

	public static File openFile(Component parent) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Apri un adattamento");
		fc.setFileFilter(adattamenti);
		return scegli(fc, fc.showOpenDialog(parent));
	}

	public static File saveToFile(File current) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Salva l'adattamento");
		fc.setFileFilter(adattamenti);
		fc.setSelectedFile(current);
		return scegli(fc, fc.showSaveDialog(null));
	}

	/**
	 * @param saveTo il file dell'adattamento: si propone lo stesso nome con .pdf
	 */
	public static File exportTo(Component parent, File saveTo) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Esporta in PDF");
		fc.setFileFilter(new FileNameExtensionFilter("PDF (*.pdf)", "pdf"));
		if (saveTo != null) {
			// The regex drops a trailing .ft and any .p-digits part just before it, then appends
			// .pdf, so favola.p2.ft becomes favola.pdf. A name that does not end in .ft keeps its
			// whole name and gains .pdf.
			fc.setSelectedFile(new File(saveTo.getParentFile(), saveTo.getName().replaceAll("(\\.p\\d+)?\\.ft$", "") + ".pdf"));
		}
		return scegli(fc, fc.showSaveDialog(parent));
	}

	public static File saveToFolder(File current) {
		JFileChooser fc = new JFileChooser(current);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return scegli(fc, fc.showSaveDialog(null));
	}

	public static File convertiDaProtocollo(String titolo, File cartella, Protocollo protocollo) {
		// The title is trimmed first, so " La favola " with protocol id 2 becomes "La
		// favola.p2.ft" inside the folder.
		return new File(cartella, titolo.trim() + ".p" + protocollo.getId() + ".ft");
	}

	private static File scegli(JFileChooser fc, int risposta) {
		return (risposta == JFileChooser.APPROVE_OPTION) ? fc.getSelectedFile() : null;
	}
}
