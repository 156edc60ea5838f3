/*
 * A radio button that carries a Protocollo and takes its label from that protocol's name when it
 * is built.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.protocolli.Protocollo;

import javax.swing.JRadioButton;

public class FTRadioButton extends JRadioButton {

    private static final long serialVersionUID = 9080764637514418692L;
   
	private Protocollo protocollo;
	public FTRadioButton(Protocollo p) {
		super(p.getName());
		this.protocollo = p;
	}
	
	public Protocollo getProtocollo() {
    	return protocollo;
    }

	/**
	 * Replacing the protocol later leaves the button's text unchanged.
	 */
	public void setProtocollo(Protocollo protocollo) {
    	this.protocollo = protocollo;
    }

	
	
}
