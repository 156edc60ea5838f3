/*
 * Checks TestoUtil's splitting of text into words, sentences, paragraphs and pages, and its
 * single-character word separator pattern.
 */
package it.dalraren.faciltesto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import it.dalraren.faciltesto.gui.swing.AdattamentoTestiGUI;

import java.util.Arrays;

import org.junit.Test;

/**
 * Le regole di conteggio del testo.
 */
public class TestoUtilTest {

	@Test
	public void paroleSeparateDaSpaziEPunteggiaturaSenzaStringheVuote() {
		// The apostrophe splits "L'albero", guillemets and the ellipsis character are dropped, and
		// leading or trailing separators yield no empty words.
		assertEquals(Arrays.asList("L", "albero", "alto", "e", "verde", "disse", "lui"),
				TestoUtil.getParole("  L'albero, alto e verde! «disse» lui…\n"));
		assertEquals(0, TestoUtil.getParoleCount(" ... \n"));
	}

	@Test
	public void separatoreUnSoloCarattere() {
		for (String s : new String[] { " ", "\n", ",", ".", "'", "’", "«", "-" }) {
			// The pattern matches exactly one separator character, so the two-character ", "
			// fails.
			assertTrue(s, s.matches(TestoUtil.separatoriParola));
		}
		for (String s : new String[] { "a", "è", "1", ", " }) {
			assertFalse(s, s.matches(TestoUtil.separatoriParola));
		}
	}

	@Test
	public void frasiFinoAPuntoEsclamativoInterrogativoOFineSottostringheEsatte() {
		String testo = "\nCiao. Come va?! Bene...\nE tu\n";
		// A run of terminators such as "?!" or "..." ends one sentence, the whitespace after it
		// starts the next, and an unterminated tail runs to the end.
		assertEquals(Arrays.asList("\nCiao.", " Come va?!", " Bene...", "\nE tu\n"), TestoUtil.getFrasi(testo));
		for (String frase : TestoUtil.getFrasi(testo)) {
			assertTrue(testo.contains(frase));
		}
		// Trailing spaces and a newline after the last stop make no third sentence.
		assertEquals(2, TestoUtil.getFrasiCount("Uno. Due.  \n"));
	}

	@Test
	public void paragrafiLeRigheNonVuote() {
		// Empty and whitespace-only lines are skipped, while leading spaces on a kept line stay.
		assertEquals(Arrays.asList("Uno due.", "  Tre."), TestoUtil.getParagrafi("\nUno due.\n \n\n  Tre.\n"));
		assertEquals(0, TestoUtil.getParagrafiCount("\n\n"));
	}

	@Test
	public void paginaTraISeparatoriAttornoAllaPosizione() {
		String p = AdattamentoTestiGUI.nuovapagina;
		String testo = "prima" + p + "seconda" + p + "terza";
		assertEquals("prima", TestoUtil.getPagina(testo, 2));
		assertEquals("seconda", TestoUtil.getPagina(testo, testo.indexOf("seconda") + 3));
		// A position exactly at a separator belongs to the page before it.
		assertEquals("prima", TestoUtil.getPagina(testo, testo.indexOf(p)));
		// A position equal to the text length gives the last page, and text without separators is
		// returned whole.
		assertEquals("terza", TestoUtil.getPagina(testo, testo.length()));
		assertEquals("unica", TestoUtil.getPagina("unica", 0));
	}
}
