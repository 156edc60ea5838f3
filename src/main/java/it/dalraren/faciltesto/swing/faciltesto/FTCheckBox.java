/*
 * A check box with the given background and a fixed size: its current, minimum, maximum and
 * preferred sizes all take the given dimension.
 */
package it.dalraren.faciltesto.swing.faciltesto;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JCheckBox;

public class FTCheckBox extends JCheckBox {

	private static final long serialVersionUID = -3052967160377421594L;

	public FTCheckBox(Color background, Dimension size) {
		setBackground(background);
		setSize(size);
		setMinimumSize(size);
		setMaximumSize(size);
		setPreferredSize(size);
	}
}
