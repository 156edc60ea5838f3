/*
 * A text pane whose extra method selects a given character range and then requests keyboard focus,
 * so the selection shows.
 */
package it.dalraren.faciltesto.gui.swing;

import javax.swing.JTextPane;

public class FTTextPane extends JTextPane {

	private static final long serialVersionUID = -6595767744765518855L;
	
	
	
	public void requestFocusInWindow(int selectionStart,int selectionEnd) {
		setSelectionStart(selectionStart);
		setSelectionEnd(selectionEnd);
		requestFocus();
	}
	
	
	
}
