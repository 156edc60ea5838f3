package it.dalraren.faciltesto.util;

import it.dalraren.faciltesto.gui.swing.AdattamentoTestiGUI;
import it.dalraren.session.Session;

import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

/**
 * Conteggi e suddivisioni del testo: parole, frasi, paragrafi e pagine.
 */
public class TestoUtil {

	/**
	 * un carattere che separa due parole: spazi e punteggiatura
	 */
	public static final String separatoriParola = "[\\s\\p{Punct}«»“”‘’…–—]";

	// una frase: almeno un carattere non vuoto, fino a . ! ? compresi, o fino alla fine
	private static final Pattern frase = Pattern.compile("[^.!?]*[^.!?\\s][^.!?]*[.!?]*");

	/**
	 * The apostrophe is punctuation, so "all'agnello" counts as two words.
	 */
	public static List<String> getParole(String text) {
		List<String> parole = new Vector<String>();
		// A run of separators splits only once. A leading separator still yields an empty first
		// piece, which is skipped below: " Il cane." gives [Il, cane].
		for (String parola : text.split(separatoriParola + "+")) {
			if (parola.length() > 0) {
				parole.add(parola);
			}
		}
		return parole;
	}

	public static int getParoleCount(String text) {
		return getParole(text).size();
	}

	/**
	 * le frasi del testo, ognuna sottostringa esatta del testo
	 */
	public static List<String> getFrasi(String text) {
		List<String> frasi = new Vector<String>();
		// Each sentence keeps its leading spaces and newlines, and repeated terminators stay
		// together: "Il cane va. Ciao!!" gives "Il cane va." and " Ciao!!". Text made only of
		// spaces or dots gives no sentence.
		Matcher m = frase.matcher(text);
		while (m.find()) {
			frasi.add(m.group());
		}
		return frasi;
	}

	public static int getFrasiCount(String text) {
		return getFrasi(text).size();
	}

	/**
	 * le righe non vuote del testo
	 */
	public static List<String> getParagrafi(String text) {
		List<String> paragrafi = new Vector<String>();
		// Kept lines are not trimmed, so a \r before the newline stays in the line.
		for (String riga : text.split("\n")) {
			if (riga.trim().length() > 0) {
				paragrafi.add(riga);
			}
		}
		return paragrafi;
	}

	public static int getParagrafiCount(String text) {
		return getParagrafi(text).size();
	}

	/**
	 * la pagina che contiene la posizione pos: il testo tra i due separatori di pagina attorno a pos
	 */
	public static String getPagina(String text, int pos) {
		String separatore = AdattamentoTestiGUI.nuovapagina;
		// Searching from pos - 1 means a separator that starts exactly at pos ends this page. With
		// "|" as separator, "a|b|c" gives "a" at pos 1 and "b" at pos 2.
		int inizio = text.lastIndexOf(separatore, pos - 1);
		inizio = (inizio == -1) ? 0 : inizio + separatore.length();
		int fine = text.indexOf(separatore, pos);
		// When no separator follows pos, indexOf gives -1 and the page runs to the end of the
		// text.
		if (fine < inizio) {
			fine = text.length();
		}
		return text.substring(inizio, fine);
	}

	public static void changeTextStyle(StyledDocument document, int start, String text, Style style) {
		// false merges the style into the existing attributes instead of replacing them. Only the
		// length of text is used.
		document.setCharacterAttributes(start, text.length(), style, false);
	}

	public static void printVars() {
		Properties p = (Properties) Session.getAttribute(Session.PROPERTIES);
		// Sorted by name so the listing order is the same on every run.
		for (String nome : new TreeSet<String>(p.stringPropertyNames())) {
			System.out.println(nome + ": " + p.getProperty(nome));
		}
	}
}
