/*
 * Persists Elaborazione objects with Java serialization in a per-user folder under the home
 * directory. Unfinished work goes in recent and finished work in finished, each file named after
 * the name of getLinkTo(). Saving, removing and opening each map an elaboration to a path and pass
 * it to the shared write, delete or read step. createDir must run before a save into a subfolder,
 * because saveElaborazione creates no directories and FileOutputStream fails when the parent
 * folder is absent. importElaborazione builds a new elaboration from a plain text file.
 */
package it.dalraren.faciltesto.dao;

import it.dalraren.faciltesto.bean.Elaborazione;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringWriter;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyledDocument;

public class ElaborazioneDAO {
    /**
     * The object is serialized fully into memory before the target file is opened, so a failure in
     * writeObject throws before an existing save is truncated.
     */
    public static void saveElaborazione(Elaborazione el,File saveTo) throws IOException {
        ByteArrayOutputStream byteSink = new ByteArrayOutputStream();
        ObjectOutputStream objectSink = new ObjectOutputStream(byteSink);
        objectSink.writeObject(el);
        
        try (FileOutputStream fos = new FileOutputStream(saveTo)) {
            fos.write(byteSink.toByteArray());
        }
        objectSink.close();
        byteSink.close();
        
        System.out.println("serialization completed without errors");
    }
    
    public static void createDir() {
        File userdir = new File(userDir);
        File recent = new File(userDir+"recent");
        File finished = new File(userDir+"finished");
        File glossario = new File(userDir+"glossario");
        if(!userdir.exists()) {
            userdir.mkdirs();
        }
        if(!recent.exists()) {
            recent.mkdirs();
        }
        if(!finished.exists()) {
            finished.mkdirs();
        }
        if(!glossario.exists()) {
            glossario.mkdirs();
        }
    }

    /**
     * Ends with the separator, so callers append subfolder names directly.
     */
    public static final String userDir = System.getProperty("user.home")+File.separator+".faciltesto"+File.separator;

    /**
     * Two elaborations whose linked files share a name map to the same path, and the later save
     * replaces the earlier one.
     */
    public static void saveUnFinished(Elaborazione el) throws IOException {
        File f = new File(userDir+"recent/"+el.getLinkTo().getName());
        saveElaborazione(el, f);
        System.out.println("Recent File saved!");
    }

    public static void saveFinished(Elaborazione el) throws IOException {
        File f = new File(userDir+"finished/"+el.getLinkTo().getName());
        saveElaborazione(el, f);
        System.out.println("finished File saved!");
    }
    
    public static void removeRecent(Elaborazione el) throws IOException {
        File f = new File(userDir+"recent/"+el.getLinkTo().getName());
        removeElaborazione(f);
        System.out.println("Recent File removed!");
    }

    public static void removeFinished(Elaborazione el) throws IOException {
        File f = new File(userDir+"finished/"+el.getLinkTo().getName());
        removeElaborazione(f);
        System.out.println("Finished File removed!");
    }
    
    /**
     * The boolean from delete is not checked, so removing an absent file passes silently.
     */
    public static void removeElaborazione(File f) throws IOException{
        f.delete();
    }
    
    /**
     * Throws ClassNotFoundException when the stored class cannot be loaded, and ClassCastException
     * when the file holds another type.
     */
    public static Elaborazione openElaborazione(File f) throws IOException,ClassNotFoundException {
        try (InputStream is = new FileInputStream(f);
                ObjectInputStream ois = new ObjectInputStream(is)) {
            return (Elaborazione) ois.readObject();
        }
    }
    
    /**
     * Reads with the platform default charset; the first line becomes the title and the rest
     * becomes the document body.
     */
    public static Elaborazione importElaborazione(File f) throws IOException, BadLocationException {
        FileInputStream fis = new FileInputStream(f);
        
        InputStreamReader is = new InputStreamReader(fis);
        
        StringWriter sw = new StringWriter();
        int c;
        while((c=is.read())!=-1) {
            sw.write(c);
        }
        
        Elaborazione elaborazione = new Elaborazione();
        
        String s = sw.toString();
        // For "Titolo\r\nTesto", i is 7 and the title is "Titolo" once the \r is dropped, while
        // the body keeps the leading "\n"; with no newline, i is 0, so the title is empty and all
        // the text is body.
        int i = s.indexOf("\n");
        if(i==-1) {
            i = s.indexOf("\r\n");
        }
        if(i==-1){
            i=0;
        }
        String title = s.substring(0,i).replace("\r", "");
        System.out.println("title is:'"+title+"'");
        elaborazione.setTitolo(title);
        s = s.substring(i);
        StyledDocument doc;
        doc = new DefaultStyledDocument();
        doc.insertString(0, s, null);
        elaborazione.setDocumento(doc);
        elaborazione.setTestoOriginale(f);
        is.close();
        return elaborazione;
    }
}
