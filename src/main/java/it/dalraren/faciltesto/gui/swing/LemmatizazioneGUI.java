/*
 * Defines a popup menu whose constructor ignores its text argument and adds no items.
 */
package it.dalraren.faciltesto.gui.swing;

import javax.swing.JPopupMenu;

public class LemmatizazioneGUI extends JPopupMenu {

	private static final long serialVersionUID = 7878232322856763250L;

 	public  LemmatizazioneGUI(String text){
	}
}
