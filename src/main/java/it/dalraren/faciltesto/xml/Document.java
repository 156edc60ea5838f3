/*
 * An Element subtype that adds nothing beyond its name.
 */
package it.dalraren.faciltesto.xml;

public class Document extends Element {

	public Document(String name) {
		super(name);
	}

}
