/*
 * Shared UI constants. The font helpers derive a copy of a given font at fixed sizes: 12 points by
 * default, 20 for titles and 15 for big text. Each copy keeps the source font's family and style.
 */
package it.dalraren.faciltesto.gui.swing;

import java.awt.Font;

public class Costanti {
	public static final float DEFAULT_FONT_SIZE = 12f;

	public static final String DEFAULT_STYLE = "DEFAULT_STYLE";

	public static final Font DEFAULT_FONT(Font font) {
		return font.deriveFont(DEFAULT_FONT_SIZE);
	}
	
	public static final Font TITOLO_FONT(Font font) {
		return font.deriveFont(20f);
	}
	
	public static final Font BIG_FONT(Font font) {
		return font.deriveFont(15f);
	}
}
