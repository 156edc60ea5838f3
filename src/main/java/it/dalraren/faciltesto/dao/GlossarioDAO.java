/*
 * Saves and loads the single global glossary as one serialized object at a fixed path inside the
 * glossario folder of the per-user directory. Both methods create that folder, so neither depends
 * on createDir having run.
 */
package it.dalraren.faciltesto.dao;

import it.dalraren.faciltesto.bean.GlobalGlossario;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GlossarioDAO {

    /**
     * salva il glossario.
     */
    public static void saveGlossario(GlobalGlossario glossario) throws IOException {
        // Serialized into memory first, so the file on disk is opened only after writeObject has
        // succeeded.
        ByteArrayOutputStream byteSink = new ByteArrayOutputStream();
        ObjectOutputStream objectSink = new ObjectOutputStream(byteSink);
        objectSink.writeObject(glossario);

        new File(ElaborazioneDAO.userDir+"glossario/").mkdirs();
        FileOutputStream fos = new FileOutputStream(ElaborazioneDAO.userDir+"glossario/"+"glossario.glo");
        fos.write(byteSink.toByteArray());
        fos.close();
        objectSink.close();
        byteSink.close();

        System.out.println("Glossario salvato.");
    }

    /**
     * carica il glossario salvato, oppure ne crea uno vuoto.
     */
    public static GlobalGlossario getGlobalGlossario() throws IOException, ClassNotFoundException {
        new File(ElaborazioneDAO.userDir+"glossario/").mkdirs();

        File f = new File(ElaborazioneDAO.userDir + "glossario/glossario.glo");

        if (f.exists()) {
            System.out.println(f.exists());

            try (InputStream is = new FileInputStream(f);
                    ObjectInputStream ois = new ObjectInputStream(is)) {
                GlobalGlossario result = (GlobalGlossario) ois.readObject();

                System.out.println();
                return result;
            }
        }
        // A missing file is not an error: a new, empty glossary is returned, and nothing is
        // written until saveGlossario.
        return new GlobalGlossario();
    }
}
