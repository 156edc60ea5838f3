package it.dalraren.faciltesto.bean;

import java.io.File;

/**
 * Un adattamento nell'archivio: il nodo dell'albero mostra il nome del file.
 */
public class RecentFile {

	private File file;
	private int posizione;

	public RecentFile(File file, int posizione) {
		this.file = file;
		this.posizione = posizione;
	}

	public File getFile() {
		return file;
	}

	@Override
	public String toString() {
		return file.getName();
	}
}
