/*
 * Protocol with id 1, named "Protocollo 1". Its limits come from the session Properties under keys
 * prefixed "protocollo1.".
 */
package it.dalraren.faciltesto.protocolli;

import it.dalraren.session.Session;

import java.util.Properties;

public class Protocollo1 extends AbstractProtocollo{

	private static final long serialVersionUID = -8864799683086637681L;
	
	public Protocollo1(){
		name="Protocollo 1";
		super.setName(this.name);
		// The session must already hold the Properties; a missing or non-numeric value makes the
		// constructor throw.
		Properties p=(Properties)Session.getAttribute(Session.PROPERTIES);
		lunghezzaFrase=Integer.parseInt(p.getProperty("protocollo1.lunghezzaFrase"));
		parolePerPagina=Integer.parseInt(p.getProperty("protocollo1.parolePerPagina"));
		percentualeDeMauro=Integer.parseInt(p.getProperty("protocollo1.percentualeDeMauro"));
		fontSize=Float.parseFloat(p.getProperty("protocollo1.fontSize"));
		id=1;
	}
}
