/*
 * A header panel fixed at 750 by 80 pixels showing one image; the width argument is overwritten
 * with 750.
 */
package it.dalraren.faciltesto.gui.swing;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import zalbelio.util.archive.reader.ArchiveReader;

public class HeaderGUI extends JPanel {

	private static final long serialVersionUID = 2233376551367346531L;

	public HeaderGUI(int width) {
		width = 750;
		Dimension dim = new Dimension(width, 80);
		setSize(dim);
		setPreferredSize(dim);
		setMinimumSize(dim);
		setMaximumSize(dim);
		// With no layout manager, the label appears only at the bounds set below.
		setLayout(null);
		JLabel l = new JLabel(ArchiveReader.getInstance().getImageIcon("/images/faciltesto_header.jpg"));
		l.setBounds(-1, 0, 750, 80);
		add(l);
	}

}
