/*
 * Internal frame that shows a ProtocolloSelector bound to an editor, with a message label below
 * it. The frame is packed, centered on the display and made visible while it is being built. The
 * two constructors differ only in the boolean given to the selector: the two-argument form always
 * passes false, and the three-argument form passes the caller's value.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.util.SwingUtil;

import java.awt.BorderLayout;

import javax.swing.JLabel;

public class ChooseProtocolloFrame extends FTInternalFrame {

	private static final long serialVersionUID = -1089325203679432941L;

	public ChooseProtocolloFrame(EditorFrame parent, String message) {
		setTitle("Scegli un protocollo");
		setResizable(false);
		ProtocolloSelector ps = new ProtocolloSelector(parent, false);
		ps.setVisible(true);

		super.getContentPane().add(ps, BorderLayout.CENTER);
		JLabel j = new JLabel(message);
		super.getContentPane().add(j, BorderLayout.SOUTH);
		
		// pack must run before centering so getSize returns the laid-out size rather than zero.
		pack();
		setLocation(SwingUtil.getDisplayCenter(getSize()));
		setVisible(true);
	}


	public ChooseProtocolloFrame(EditorFrame parent, String message, boolean immagine) {
		setTitle("Scegli un protocollo");
		setResizable(false);
		ProtocolloSelector ps = new ProtocolloSelector(parent, immagine);
		ps.setVisible(true);

		super.getContentPane().add(ps, BorderLayout.CENTER);
		JLabel j = new JLabel(message);
		super.getContentPane().add(j, BorderLayout.SOUTH);
		
		pack();
		setLocation(SwingUtil.getDisplayCenter(getSize()));
		setVisible(true);
	}
	
}
