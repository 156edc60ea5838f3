/*
 * Glossary shared across all adaptations; the copying constructor adopts the source glossary's
 * lemma vector itself, not a copy.
 */
package it.dalraren.faciltesto.bean;

import java.io.Serializable;

public class GlobalGlossario extends Glossario implements Serializable  {

	private static final long serialVersionUID = -8338215008571433042L;

	public GlobalGlossario() {
		super();
	}
	
	public GlobalGlossario(Glossario g) {
		super();
		setLemmi(g.getLemmi());
	}
	
}
