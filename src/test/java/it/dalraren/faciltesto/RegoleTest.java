/*
 * Checks rules of shared classes that the editor relies on: the alphabetical order of lemmas,
 * case-insensitive glossary lookup and update, the allowed lemma frequency range, and the word
 * classes returned by Service.checkParola.
 */
package it.dalraren.faciltesto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import it.belravo.Lemma;
import it.belravo.Vocabolario;
import it.dalraren.faciltesto.bean.Glossario;
import it.dalraren.faciltesto.ws.Service;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * Le regole su cui i lavori si appoggiano: ordine dei lemmi, glossario, frequenze.
 */
public class RegoleTest extends ProgrammaAvviato {

	/**
	 * Wraps each word in a lemma of frequency 1, sorts with Vocabolario.alphabeticalSort and
	 * returns the list's toString, so the whole order can be compared as one string.
	 */
	private static String ordinate(String... parole) {
		List<Lemma> lemmi = new Vector<Lemma>();
		for (String p : parole) {
			lemmi.add(new Lemma(p, 1));
		}
		Collections.sort(lemmi, Vocabolario.alphabeticalSort);
		return lemmi.toString();
	}

	@Test
	public void ordineAlfabeticoCarattereDopoCarattereConLaParolaPiuCortaPrima() {
		// Uppercase Zeta sorts before every lowercase word, and casa comes before casale because
		// it is a prefix of it.
		assertEquals("[Zeta, albero, casa, casale, cosa]", ordinate("casale", "cosa", "Zeta", "casa", "albero"));
		// Two lemmas with the same word compare as equal even when their frequencies differ.
		assertEquals(0, Vocabolario.alphabeticalSort.compare(new Lemma("casa", 1), new Lemma("casa", 2)));
	}

	@Test
	public void glossarioCercaSenzaMaiuscoleEAggiornaSoloLaStessaDefinizione() {
		Glossario g = new Glossario();
		Lemma lupo = new Lemma("Lupo", "un animale");
		g.addLemma(lupo);
		g.addLemma(new Lemma("fiume", "acqua che scorre"));
		assertSame(lupo, g.find(new Lemma("lupo", -1)));
		assertTrue(g.contains("LUPO"));
		assertTrue(g.contains(new Lemma("fiume", -1)));
		assertNull(g.find(new Lemma("agnello", -1)));

		Lemma altraDefinizione = new Lemma("lupo", "un cane selvatico");
		g.aggiorna(altraDefinizione);
		assertSame(lupo, g.getLemmi().get(0));
		Lemma stessaDefinizione = new Lemma("lupo", "Un Animale");
		g.aggiorna(stessaDefinizione);
		// After both updates the glossary still holds two lemmas, and the lemma whose definition
		// matched ignoring case is the one stored at index 1.
		assertEquals(2, g.getLemmi().size());
		assertSame(stessaDefinizione, g.getLemmi().get(1));
	}

	@Test
	public void frequenzaDelLemmaSoloTraZeroEDue() {
		Lemma l = new Lemma();
		for (int f : new int[] { 0, 1, 2 }) {
			l.setFrequenza(f);
			assertEquals(f, l.getFrequenza());
		}
		for (int f : new int[] { -1, 3 }) {
			try {
				l.setFrequenza(f);
				fail();
			} catch (RuntimeException e) {
				// A rejected value leaves the last accepted one, 2, in place.
				assertEquals(2, l.getFrequenza());
			}
		}
	}

	@Test
	public void checkParolaDaLaClasseDelFormarioSenzaMaiuscole() {
		Service s = new Service();
		// Expects classes 2, 1 and 0 for the three known words whatever their case, and -1 for an
		// unknown word.
		assertEquals(Arrays.asList(2, 1, 0, -1),
				Arrays.asList(s.checkParola("Casa"), s.checkParola("bosco"), s.checkParola("FORCHETTA"), s.checkParola("zzz")));
	}
}
