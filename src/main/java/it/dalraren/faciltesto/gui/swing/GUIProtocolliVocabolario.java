/*
 * A vertical, etched-border panel holding one VocabolarioGUI built from the lemmas of the
 * vocabulary stored in the session.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.session.Session;
import it.belravo.Vocabolario;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class GUIProtocolliVocabolario extends JPanel {

    private static final long serialVersionUID = -8772355923443072076L;

    private VocabolarioGUI vocabolario;

    public GUIProtocolliVocabolario() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEtchedBorder());
        // The session must already hold a Vocabolario under Session.VOCABOLARIO: another type
        // fails the cast, and a null value fails on getLemmi.
        vocabolario = new VocabolarioGUI(((Vocabolario) Session.getAttribute(Session.VOCABOLARIO)).getLemmi());
        add(vocabolario);
    }

    public VocabolarioGUI getVocabolario() {
        return vocabolario;
    }

    public void setVocabolario(VocabolarioGUI vocabolario) {
        this.vocabolario = vocabolario;
    }

}
