/*
 * Builds a small XML tree of named elements that hold attributes, child elements and text, and
 * renders it as markup through toString.
 */
package it.dalraren.faciltesto.xml;

import java.util.List;
import java.util.Vector;

public class Element {
	private String name;
	private List<Element> childs=new Vector<Element>();
	private List<Attribute> attributes=new Vector<Attribute>();
	private String value;

	public Element(String name) {
		this.name = name;
	}

	public Element(String name, Attribute value) {
		this.name = name;
		this.attributes.add(value);
	}

	public Element(String name, Element child) {
		this.name = name;
		this.childs.add(child);
	}

	public Element(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public void addAttribute(Attribute attribute) {
		this.attributes.add(attribute);
	}

	public void addChild(Element element) {
		this.childs.add(element);
	}

	/**
	 * Writes the open tag with each attribute's text appended directly, then the value as is, a
	 * newline, each child in turn and the close tag. An element "a" with value "x" gives
	 * "<a>x\n</a>\n".
	 */
	@Override
	public String toString() {
		String s="<"+name;
		for(int i=0;i<attributes.size();i++){
			s+=attributes.get(i);
		}
		s+=">";
		if(this.value!=null){
			s+=this.value;
		}
		s+="\n";
		for(int i=0;i<childs.size();i++){
			s+=childs.get(i);
		}
		s+="</"+name+">"+"\n";
		return s;
	}

}
