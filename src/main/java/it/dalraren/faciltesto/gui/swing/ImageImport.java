/*
 * Lets the user pick an image file, preview it and choose its insertion size as a percentage of
 * the original. Selecting a file runs updateLabel, which stores the original size in initialW and
 * initialH, fills the width and height fields, shows a preview scaled to fit 400x400 and sets the
 * slider to 100. The slider, from 0 to 200 percent, and the two text fields drive each other:
 * moving the slider rewrites both fields, and pressing Enter in a field moves the slider. The
 * "Inserisci" button resizes the file to the slider's percentage, hands the icon and the file to
 * the parent EditorFrame, then hides the frame.
 */
package it.dalraren.faciltesto.gui.swing;

import it.dalraren.faciltesto.util.ExceptionUtil;
import it.dalraren.faciltesto.util.FileUtil;
import it.dalraren.faciltesto.util.ImageUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ImageImport extends FTInternalFrame{

	private static final long serialVersionUID = -7049219544917763430L;
	private JPanel contentPane;
	private JLabel anteprima;
	private JFileChooser fc;
	/**
	 * These are the bounds the preview is scaled to fit, and also the fixed size of the preview
	 * label.
	 */
	private int maxW= 400, maxH = 400;
	private Dimension anteprimaDim = new Dimension(maxW,maxH);
	private JSlider slide;
	private JTextField width;
	private JTextField height;
	private EditorFrame parent;
	private int initialW;
	private int initialH;

	public ImageImport(EditorFrame parent){
		this.parent = parent;
		contentPane = (JPanel)getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		setClosable(true);
		setResizable(true);

		fc = new JFileChooser();
		setTitle("Seleziona un immagine - FacilTesto");
		fc.setFileFilter(FileUtil.imageFileFilter);
		fc.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				updateLabel();
			}
			
		});
		JPanel p = new JPanel();
		p.add(fc);
		contentPane.add(p);

		anteprima = new JLabel();
		anteprima.setBorder(BorderFactory.createEtchedBorder());
		anteprima.setSize(anteprimaDim);
		anteprima.setMaximumSize(anteprimaDim);
		anteprima.setMinimumSize(anteprimaDim);
		anteprima.setPreferredSize(anteprimaDim);
		anteprima.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));

		JPanel ant = new JPanel();
		ant.setLayout(new BorderLayout(20,20));
		slide = new JSlider(SwingConstants.VERTICAL);
		int spacing = 25;
		int max = 200;
		slide.setMaximum(max);
		slide.setMinimum(0);
		slide.setPaintTicks(true);
		slide.setPaintLabels(true);
		slide.setMajorTickSpacing(spacing);
		slide.setMinorTickSpacing(spacing);
		// The slider starts at 100, half of 200, before any image is chosen.
		slide.setValue(slide.getMaximum()/2);
		slide.addChangeListener(new ChangeListener() {
			
			public void stateChanged(ChangeEvent e) {
				adjustWidth();
			}
		});
		JPanel info = new JPanel();
		width = new JTextField(5);
		height = new JTextField(5); 
		width.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				updateFromText(0);
			}
			
		});
		height.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				updateFromText(1);
			}
			
		});
		info.add(new JLabel("larghezza:"));
		info.add(width);
		info.add(new JLabel("lunghezza:"));
		info.add(height);
		JButton ok = new JButton("Inserisci");
		ok.setPreferredSize(new Dimension(100,25));
		ok.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				closeAndGetIcon();
			}});
		info.add(ok);
		ant.add(info, BorderLayout.NORTH);
		ant.add(anteprima, BorderLayout.CENTER);
		ant.add(slide, BorderLayout.WEST);
		contentPane.add(ant);
		pack();
	}
	private void updateFromText(int field){
		// Both sizes are zero until a file is selected, and the divisions below would then throw
		// an ArithmeticException.
		if (initialW == 0 || initialH == 0) {
			return;
		}
		int w = 0;
		if(field==0){
			// The "px" suffix written by updateWidth is stripped. Any other non-numeric text makes
			// parseInt throw a NumberFormatException.
			String s = width.getText().replaceAll("px","");
			w = Integer.parseInt(s);
		}
		if(field==1){
			String s = height.getText().replaceAll("px","");
			int h = Integer.parseInt(s);
			// width matching the typed height, keeping the aspect ratio
			w = (initialW*h)/initialH;
		}
		// If the slider value changes, its listener runs adjustWidth, which rewrites both fields
		// from the whole-percent value. The typed number can therefore shift slightly, as traced
		// in updateSlider.
		updateWidth(w);
		updateSlider(w);
	}
	private void updateSlider(int w){
		// Integer division truncates. With an original width of 800 and a typed 500, n becomes 62,
		// and adjustWidth then shows 496px. The slider model clamps results outside 0 to 200.
		int n = (w*100)/initialW;
		slide.setValue(n);
	}
	private void closeAndGetIcon(){
		byte[] b = null;
		int per = slide.getValue();
		
		// Example: an 800x600 original at 50 percent gives a 400x300 image.
		int w = (initialW*per)/100;
		int h = (initialH*per)/100;

		try {
			b = ImageUtil.resizeImage(fc.getSelectedFile(), w, h, 100);
		} catch (IOException e) {
			ExceptionUtil.warnException(e, false);
			// On failure the frame stays open, so the user can try again.
			return;
		}
		Icon icon = new ImageIcon(b);
		parent.insertImage(icon, fc.getSelectedFile());
		setVisible(false);
	}
	private void adjustWidth(){
		int per = slide.getValue();
		int w = (initialW*per)/100;
		int h = (initialH*per)/100;
		updateWidth(w);
		updateHeight(h);
	}

	private void updateWidth(int w) {
		width.setText(""+w+"px");
	}
	private void updateHeight(int h) {
		height.setText(""+h+"px");
	}

	public void updateLabel(){
		File f = fc.getSelectedFile();
		if(f!=null){
		System.out.println(f.getAbsolutePath());
		int w = ImageUtil.getImageWidth(f);
		int h = ImageUtil.getImageHeight(f);
		// The true size is kept here because every later percentage is computed against it.
		initialW = w;
		initialH = h;
		updateWidth(w);
		updateHeight(h);
			// The preview is scaled through a whole-number percentage. For a 1000x500 image, p is
			// 40, h becomes 200 and w becomes 400. The second check then handles images that are
			// still too tall.
			if (w > maxW) {
			        int p = (maxW * 100) / w;
			        h = (h * p) / 100;
			        w = maxW;
			}
			if (h > maxH) {
				int p = (maxH * 100) / h;
			        w = (w * p) / 100;
			        h = maxH;
		        }

			byte[] img = null;
			try {
				img = ImageUtil.resizeImage(f, w,h,70);
			} catch (IOException e) {e.printStackTrace(); return;}
	
			anteprima.setIcon(new ImageIcon(img));
			// Setting 100 fires adjustWidth only if the value actually changes, and at 100 percent
			// it writes the same original sizes back into the fields.
			slide.setValue(100);
		}else System.out.println(f);
	}
	/**
	 * Runs the frame on its own, with no parent EditorFrame.
	 */
	public static void main(String[] args){
		ImageImport i = new ImageImport(null);
		i.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		i.setVisible(true);
	}
}
