/*
 * Protocol with id 2, named "Protocollo 2". Its limits come from the session Properties under keys
 * prefixed "protocollo2.".
 */
package it.dalraren.faciltesto.protocolli;

import it.dalraren.session.Session;

import java.util.Properties;

public class Protocollo2 extends AbstractProtocollo{

	private static final long serialVersionUID = -739681471863641253L;

	public Protocollo2(){
		name="Protocollo 2";
		super.setName(this.name);
		// The session must already hold the Properties; a missing or non-numeric value makes the
		// constructor throw.
		Properties p=(Properties)Session.getAttribute(Session.PROPERTIES);
		lunghezzaFrase=Integer.parseInt(p.getProperty("protocollo2.lunghezzaFrase"));
		parolePerPagina=Integer.parseInt(p.getProperty("protocollo2.parolePerPagina"));
		percentualeDeMauro=Integer.parseInt(p.getProperty("protocollo2.percentualeDeMauro"));
		fontSize=Float.parseFloat(p.getProperty("protocollo2.fontSize"));
		id=2;
	}
}
