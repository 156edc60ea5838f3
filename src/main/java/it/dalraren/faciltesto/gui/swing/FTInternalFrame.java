/*
 * Internal frame base class. Both constructors run init, so every subclass gets the frame icon
 * loaded through ArchiveReader.
 */
package it.dalraren.faciltesto.gui.swing;

import javax.swing.JInternalFrame;

import zalbelio.util.archive.reader.ArchiveReader;

public class FTInternalFrame extends JInternalFrame {

	private static final long serialVersionUID = 2502744527619780549L;
	public FTInternalFrame() {
		super();
		init();
	}
	public FTInternalFrame(String title, boolean resizable, boolean closable) {
		super(title, resizable, closable);
		init();
	}
	private void init(){
		setFrameIcon(ArchiveReader.getInstance().getImageIcon("/images/icon/faciltesto.gif"));
	}

}
