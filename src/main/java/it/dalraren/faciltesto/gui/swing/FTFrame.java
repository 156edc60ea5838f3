/*
 * Top-level window base class that sets its icon image, loaded through ArchiveReader, when it is
 * constructed.
 */
package it.dalraren.faciltesto.gui.swing;

import javax.swing.JFrame;

import zalbelio.util.archive.reader.ArchiveReader;

public class FTFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	public FTFrame(){
		super();
		setIconImage(ArchiveReader.getInstance().getImage("/images/icon/faciltesto-help.gif"));
	}

}
