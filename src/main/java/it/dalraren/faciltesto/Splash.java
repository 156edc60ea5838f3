/*
 * Undecorated, centred startup window showing a logo image with a progress bar beneath it; it is
 * made visible as soon as it is constructed.
 */
package it.dalraren.faciltesto;

import it.dalraren.faciltesto.gui.swing.FTFrame;
import it.dalraren.faciltesto.util.SwingUtil;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import zalbelio.util.archive.reader.ArchiveReader;

public class Splash extends FTFrame {
	
	private static final long serialVersionUID = 1L;
	private Dimension dim = new Dimension(600,430);
	JPanel contentPanel;
	JProgressBar progressBar;
	
	public Splash() {
		setUndecorated(true);
		setSize(dim);
		contentPanel = (JPanel)getContentPane();
		// Absolute positioning: the 400-pixel logo and the 30-pixel bar stack exactly into the
		// 430-pixel height of dim.
		contentPanel.setLayout(null);
		JLabel l = new JLabel(ArchiveReader.getInstance().getImageIcon("/images/logo.jpg"));
		l.setBounds(0, 0, dim.width, 400);
		contentPanel.add(l);
		progressBar = new JProgressBar();
		progressBar.setBounds(0, 400, dim.width, 30);
		progressBar.setStringPainted(true);
		contentPanel.add(progressBar);
		setLocation(SwingUtil.getDisplayCenter(dim));
		setVisible(true);
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}


	/**
	 * Replaces only the stored reference; the bar already added to the panel is not swapped.
	 */
	public void setProgressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}
	
	

}
