/*
 * Loads the base vocabulary from the archive into Lemma objects marked FREQUENZA_ALTO_USO. It
 * picks the file for the running platform, takes the first field of each line and strips vowel
 * endings in parentheses, while an optional progress bar tracks the lines.
 */
package it.dalraren.faciltesto.dao;

import it.belravo.Lemma;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.swing.JProgressBar;

import zalbelio.util.archive.reader.ArchiveReader;

public class VocabolarioDAO {

    /**
     * estraggo da DB tutti i lemmi/parole
     */
    public static Vector<Lemma> getLemmi(JProgressBar bar) throws IOException {
        Vector<Lemma> list = new Vector<Lemma>();

        String osName = System.getProperty("os.name");
        System.out.println("Running on: " + osName);

        String file = "lemmi-win.txt";

        // Any os.name without "windows", in any letter case, selects the unix file.
        if (osName.toLowerCase().indexOf("windows") == -1) {
            file = "lemmi-unix.txt";
        }


        InputStream is = ArchiveReader.getInstance().getInputStream("/db/" + file);
        Reader r = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(r);
        Vector<String> lines = new Vector<String>();
        String line;
        while ((line = br.readLine()) != null) {
            lines.add(line);
        }
        int tot = lines.size();
        for (int i = 0; i < lines.size(); i++) {
            line = lines.get(i);
            if (line != null) {
                if (bar != null) {
                    bar.setValue(i * 100 / tot);
                }

                // The regex escapes the pipe, so lines split on the literal "|;" and only the
                // first field is used.
                String[] s = line.split("\\|;");
                Lemma l = new Lemma();



                // A line that throws is printed and skipped, and the load goes on.
                try {
                    String p = getParola(s[0]);
                    l.setParola(p);
                    l.setFrequenza(Lemma.FREQUENZA_ALTO_USO);

                    list.add(l);
                } catch (Exception e) {
                    System.out.println(e);
                }

            }
        }
        if (bar != null) {
            bar.setValue(100);
        }
        r.close();
        br.close();
        return list;
    }

    /**
     * rimuovo le vocali tra parentesi, es. lert(a) -> lert
     */
    private static String getParola(String p) {
        // Only a single lowercase vowel in parentheses is removed, wherever it occurs; "(ae)" or
        // "(A)" stay as they are.
        return p.replaceAll("\\([aeiou]\\)", "");
    }
}
