package it.dalraren.faciltesto.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

public class SwingUtil {

	public static Point getDisplayCenter() {
		Dimension schermo = Toolkit.getDefaultToolkit().getScreenSize();
		return new Point(schermo.width / 2, schermo.height / 2);
	}

	/**
	 * @return l'angolo in alto a sinistra di una finestra di quella dimensione centrata nello schermo
	 */
	public static Point getDisplayCenter(Dimension dim) {
		Point centro = getDisplayCenter();
		// Example: a 1920x1080 screen and an 800x600 window give centre (960, 540) and corner
		// (560, 240). A window wider than the screen gets a negative x.
		return new Point(centro.x - dim.width / 2, centro.y - dim.height / 2);
	}
}
