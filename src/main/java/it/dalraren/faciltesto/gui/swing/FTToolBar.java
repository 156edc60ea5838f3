/*
 * A tool bar that holds references to a font-size combo box and a save button so other code can
 * reach them; both stay null until their setters run.
 */
package it.dalraren.faciltesto.gui.swing;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

public class FTToolBar extends JToolBar {

    private static final long serialVersionUID = 6495508849306525304L;

    private JComboBox fontSize;
    private JButton salva;

    public JButton getSalva() {
        return salva;
    }

    public void setSalva(JButton salva) {
        this.salva = salva;
    }

    public JComboBox getFontSize() {
        return fontSize;
    }

    public void setFontSize(JComboBox fontSize) {
        this.fontSize = fontSize;
    }
    
    

}
