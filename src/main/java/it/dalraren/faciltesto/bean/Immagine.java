/*
 * Pairs an image file with the icon made from it; both are set once by the constructor and
 * afterwards only read through the getters.
 */
package it.dalraren.faciltesto.bean;

import java.io.File;
import java.io.Serializable;

import javax.swing.Icon;

/**
 * Un'immagine inserita nell'adattamento: il file scelto e l'icona ridimensionata.
 */
public class Immagine implements Serializable {

	private static final long serialVersionUID = 2874519631207740213L;

	private File file;
	private Icon icon;

	public Immagine(File file, Icon icon) {
		this.file = file;
		this.icon = icon;
	}

	public File getFile() {
		return file;
	}

	public Icon getIcon() {
		return icon;
	}
}
