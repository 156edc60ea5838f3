/*
 * A protocol's limits and identity. Only the checked-fields string can be changed through this
 * interface.
 */
package it.dalraren.faciltesto.protocolli;

import java.io.Serializable;

public interface Protocollo extends Serializable{
	
	public int getPercentualeDeMauro();
	public int getLunghezzaFrase();
	public int getParolePerPagina();
	public String getName();
	public float getFontSize();
	public int getId();
	public String getCampiControllati();
	public void setCampiControllati(String campi);

}
