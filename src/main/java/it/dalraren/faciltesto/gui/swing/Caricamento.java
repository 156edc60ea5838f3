/*
 * Internal frame that shows a loading animation from the archive at a fixed 235 by 235 size, which
 * the user cannot close, resize or maximize.
 */
package it.dalraren.faciltesto.gui.swing;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import zalbelio.util.archive.reader.ArchiveReader;

public class Caricamento extends JInternalFrame {

	private static final long serialVersionUID = -8157502382641149467L;

	public Caricamento(Container parent) {
		super("Caricamento");
		this.setClosable(false);
		this.setResizable(false);
		this.setMaximizable(false);
	
		// If the image lookup throws, the trace is printed and the frame is never made visible or
		// sized.
		try {
			JLabel background = new JLabel(new ImageIcon(ArchiveReader.getInstance().getUrl("/images/load.gif")));
			this.add(background);
			this.setVisible(true);
			this.setSize(new Dimension(235, 235));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
