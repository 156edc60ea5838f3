/*
 * One XML attribute: toString gives a leading space and then name="value", ready to append.
 */
package it.dalraren.faciltesto.xml;

public class Attribute {
	private String name;
	private String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return " " + name + "=\"" + value + "\"";
	}
}
