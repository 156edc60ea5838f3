package it.dalraren.faciltesto.bean;

import java.io.File;

/**
 * Un adattamento nell'archivio: il nodo dell'albero mostra il nome del file.
 */
public class RecentFile {

	private File file;

	/**
	 * @param posizione il posto nell'albero, dal piu' recente: per aprire basta il file
	 */
	public RecentFile(File file, int posizione) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	@Override
	public String toString() {
		// The tree shows only the name, so files with the same name in different folders look
		// alike.
		return file.getName();
	}
}
