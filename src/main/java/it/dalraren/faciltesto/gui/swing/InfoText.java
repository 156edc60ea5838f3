/*
 * Provides a fixed 70x20 formatted text field used as a compact value display. The Format
 * constructor builds a read-only, borderless field that starts at "0". The other constructor takes
 * the editable flag, an optional 2-pixel black underline and an optional background colour.
 */
package it.dalraren.faciltesto.gui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.text.Format;

import javax.swing.JFormattedTextField;
import javax.swing.border.Border;

public class InfoText extends JFormattedTextField{

	private static final long serialVersionUID = -6432151735688996802L;
	public InfoText(boolean editable, boolean bottomBorder, Color backgroundColor){
		init(editable, bottomBorder, backgroundColor);
	}
	public InfoText(Format format){
		super(format);
		this.setText("0");
		setBorder(null);
		init(false,false, null);
	}
	private void init(boolean editable, boolean bottomBorder, Color backgroundColor){
		setEditable(editable);
		if(bottomBorder){
			setBorder(null);
			// The border paints a 2-pixel bar along the bottom edge but reports zero insets, so
			// the text is not moved up and can overlap the bar.
			setBorder(new Border(){
 
					public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
						g.setColor(Color.BLACK);
						g.fillRect(x, y+height-2, width, 2);
					}
					
					public boolean isBorderOpaque() {
						return true;
					}
					
					public Insets getBorderInsets(Component c) {
						return new Insets(0,0,0,0);
					}
				});
		}
		// A null colour keeps the look-and-feel default background.
		if(backgroundColor!=null) setBackground(backgroundColor);
		Dimension dim = new Dimension(70, 20);
		setSize(dim);
		setMargin(new Insets(0,0,0,0));
		setMaximumSize(dim);
		setMinimumSize(dim);
		setPreferredSize(dim);
	}
}
