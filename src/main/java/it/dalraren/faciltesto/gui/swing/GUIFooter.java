/*
 * A footer panel showing one image, fixed at 750 by 75 pixels; the width argument is overwritten,
 * and setting all four size hints keeps layouts from resizing it.
 */
package it.dalraren.faciltesto.gui.swing;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import zalbelio.util.archive.reader.ArchiveReader;

public class GUIFooter extends JPanel {

	private static final long serialVersionUID = -6902227897643771904L;

	public GUIFooter(int width) {
		width = 750;
		add(new JLabel(ArchiveReader.getInstance().getImageIcon("/images/faciltesto_footer.jpg")));
		Dimension d = new Dimension(width, 75);
		setSize(d);
		setMinimumSize(d);
		setPreferredSize(d);
		setMaximumSize(d);
	}
}
