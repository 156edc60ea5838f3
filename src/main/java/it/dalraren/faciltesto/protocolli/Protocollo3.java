/*
 * Protocol with id 3, named "Protocollo 3". Its limits come from the session Properties under keys
 * prefixed "protocollo3.".
 */
package it.dalraren.faciltesto.protocolli;

import it.dalraren.session.Session;

import java.util.Properties;

public class Protocollo3 extends AbstractProtocollo{

	private static final long serialVersionUID = 7666716062361264462L;



	public Protocollo3(){
		name="Protocollo 3";
		super.setName(this.name);
		// The session must already hold the Properties; a missing or non-numeric value makes the
		// constructor throw.
		Properties p=(Properties)Session.getAttribute(Session.PROPERTIES);
		lunghezzaFrase=Integer.parseInt(p.getProperty("protocollo3.lunghezzaFrase"));
		parolePerPagina=Integer.parseInt(p.getProperty("protocollo3.parolePerPagina"));
		percentualeDeMauro=Integer.parseInt(p.getProperty("protocollo3.percentualeDeMauro"));
		fontSize=Float.parseFloat(p.getProperty("protocollo3.fontSize"));
		id=3;
	}

}
