/*
 * Turns one word-list file from the archive's formario folder into Lemma objects, one per line,
 * all with the frequency the caller passes, while moving an optional progress bar.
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

/**
 * Recupera i lemmi da DB in formato testuale molto spartano, es:
 * 1.txt con parole che hanno freq. 1
 */
public class PisaServiceDAO {

    /**
     * estraggo da DB tutti i lemmi/parole
     */
    public static Vector<Lemma> getLemmi(JProgressBar bar, String file, int frequenza) throws IOException {
        Vector<Lemma> list = new Vector<Lemma>();

        // The name is appended to a fixed archive path, so file is a bare name such as 1.txt.
        InputStream is = ArchiveReader.getInstance().getInputStream("/db/formario/"+file);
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
                Lemma l = new Lemma();
                l.setParola(line);
                l.setFrequenza(frequenza);
                list.add(l);
            }
        }
        if (bar != null) {
            bar.setValue(100);
        }
        r.close();
        br.close();
        return list;
    }
}
