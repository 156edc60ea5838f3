package zalbelio.util.archive.reader;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Resources are resolved through theClass, which defaults to ArchiveReader. Calling setTheClass
 * changes the lookup for every user of the shared instance.
 */
public class ArchiveReader {
	// this is a Singleton but espose the same interface via the class of the
	// jar where it belongs.
	private Class theClass;

	private static ArchiveReader instance;

	private ArchiveReader(Class theClass) {
		this.theClass = theClass;
	}

	/**
	 * get the instance of the singleton
	 * 
	 * @return singleton instance
	 */
	public static ArchiveReader getInstance() {
		if (instance == null) {
			instance = new ArchiveReader(ArchiveReader.class);
		}
		return instance;
	}

	/**
	 * Each byte is written as one char of the same value, e.g. byte 0xE8 becomes 'è'. Multi-byte
	 * encodings are therefore not decoded.
	 */
	public String getString(String file) throws Exception {
		StringWriter sw = new StringWriter();

		// A missing resource gives null here, and the first read then fails.
		InputStream is = this.getInputStream(file);

		BufferedInputStream bis = new BufferedInputStream(is);
		int c = bis.read();
		while (c != -1) {
			sw.write(c);
			c = bis.read();
		}
		bis.close();
		sw.close();
		is.close();
		return sw.toString();
	}

	public InputStream getInputStream(String file){
		// A path starting with "/" is taken from the classpath root. Any other path is relative to
		// theClass's package.
		return theClass.getResourceAsStream(file);
	}
	public URL getUrl(String resource){
		return theClass.getResource(resource);
	}
	public ImageIcon getImageIcon(String file){
		// A missing resource gives a null URL here.
		return new ImageIcon(theClass.getResource(file));
	}
	public Image getImage(String file){
		return new ImageIcon(theClass.getResource(file)).getImage();
	}
	
	/**
	 * this is for testing the class
	 * 
	 * @param args
	 */
	public void main(String args[]) {
		System.out.println("inizio");
		try {
			String file = ArchiveReader.getInstance().getString(
					"/files/1234.qdc");
			System.out.println(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the theClass
	 */
	public Class getTheClass() {
		return theClass;
	}

	/**
	 * @param theClass
	 *            the theClass to set
	 */
	public void setTheClass(Class theClass) {
		this.theClass = theClass;
	}
	

}
