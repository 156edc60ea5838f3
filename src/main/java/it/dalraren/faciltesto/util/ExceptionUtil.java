package it.dalraren.faciltesto.util;

import javax.swing.JOptionPane;

/**
 * Mostra all'utente il messaggio di un'eccezione.
 */
public class ExceptionUtil {

	public static void warnException(Exception e) {
		warnException(e, true);
	}

	/**
	 * @param grave true: errore, false: avvertimento
	 */
	public static void warnException(Exception e, boolean grave) {
		// With a null parent the dialog is centred on the screen. It is modal and blocks until it
		// is dismissed.
		JOptionPane.showMessageDialog(null, e.getMessage(), grave ? "Errore" : "Attenzione",
				grave ? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE);
	}
}
