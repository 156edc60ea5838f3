/*
 * Starts the application: main shows a splash screen, tries the Windows look and feel, then the
 * constructor loads the data the program needs into the shared Session while reporting through the
 * splash progress bar. The base vocabulary, the merged frequency lists, the global glossary and
 * the properties are each stored as Session attributes before the main window is built and the
 * splash is hidden. Any exception during loading is printed and passed to ExceptionUtil; the
 * splash then stays visible and no main window opens.
 */
package it.dalraren.faciltesto;

import it.dalraren.faciltesto.bean.GlobalGlossario;
import it.dalraren.faciltesto.dao.ElaborazioneDAO;
import it.dalraren.faciltesto.dao.GlossarioDAO;
import it.dalraren.faciltesto.dao.PisaServiceDAO;
import it.dalraren.faciltesto.dao.VocabolarioDAO;
import it.dalraren.faciltesto.gui.swing.FacilTestoGui;
import it.dalraren.faciltesto.util.ExceptionUtil;
import it.dalraren.faciltesto.util.TestoUtil;
import it.dalraren.session.Session;
import it.belravo.Lemma;
import it.belravo.Vocabolario;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.UIManager;

import zalbelio.util.archive.reader.ArchiveReader;

public class FacilTesto {
	
	/**
	 * Set by main before the constructor runs; the constructor hides it once the main window is
	 * visible.
	 */
	private static Splash splash;
	
	public FacilTesto(JProgressBar progressBar) {
		Vector<Lemma> lemmi = new Vector<Lemma>();
		try {
			lemmi = VocabolarioDAO.getLemmi(progressBar);
			System.out.println("totale lemmi: " + lemmi.size());
			// The three lists are tagged with their own frequency class and joined into one list,
			// which is then sorted alphabetically so entries from different files interleave.
			List<Lemma> lemmiPisa = PisaServiceDAO.getLemmi(progressBar, "formario-AD.txt",Lemma.FREQUENZA_ALTA_DISPONIBILITA);
			lemmiPisa.addAll(PisaServiceDAO.getLemmi(progressBar, "formario-AU.txt",Lemma.FREQUENZA_ALTO_USO));
			lemmiPisa.addAll(PisaServiceDAO.getLemmi(progressBar, "formario-FO.txt",Lemma.FREQUENZA_FONDAMENTALE));
			Collections.sort(lemmiPisa, Vocabolario.alphabeticalSort);
			System.out.println("lemmi pisa: " + lemmiPisa.size());
			Session.setAttribute("lemmiPisa", lemmiPisa);
			Vocabolario vocabolario = new Vocabolario();
			vocabolario.setLemmi(lemmi);
			Session.setAttribute(Session.VOCABOLARIO, vocabolario);
			GlobalGlossario globalGlossario = GlossarioDAO.getGlobalGlossario();
			System.out.println("Glossario:" + globalGlossario);
			Session.setAttribute(Session.GLOBAL_GLOSSARIO, globalGlossario);
			Properties properties = new Properties();
			try {
				// prefer a properties file next to the jar, fall back to the bundled one
				URL u = ArchiveReader.getInstance().getUrl("/faciltesto.properties");
				String s = u.toString();
				// Turns the resource URL into a plain file path beside the jar, e.g.
				// jar:file:/C:/app/FacilTesto.jar!/faciltesto.properties becomes
				// C:/app/faciltesto.properties.
				s = s.replaceAll("FacilTesto.jar!/", "").replaceFirst("jar:", "").replaceFirst("file:/","");
				System.out.println("properties file: " + s);
				try (FileInputStream in = new FileInputStream(s)) {
					properties.load(in);
				}
			} catch (IOException e) {
				System.out.println("file 'faciltesto.properties' non trovato, carico quello di default");
				try {
					properties.load(ArchiveReader.getInstance().getInputStream("/faciltesto.properties"));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			Session.setAttribute(Session.PROPERTIES, properties);
			TestoUtil.printVars();
			ElaborazioneDAO.createDir();
			FacilTestoGui gui = new FacilTestoGui();
			gui.setVisible(true);
			splash.setVisible(false);
		} catch(Exception e) {
			e.printStackTrace();
			ExceptionUtil.warnException(e);
		}
	}
	

	public static void main(String[] args) {
		System.out.println("start...");
		splash = new Splash();
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch(Exception e) {
			e.printStackTrace();
		}
		new FacilTesto(splash.getProgressBar());
	}
	
	

}
