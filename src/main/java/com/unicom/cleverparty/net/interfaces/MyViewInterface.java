/*
 * Adds a boolean fetchedData overload beside the fetchedData(T, int) inherited from
 * BaseViewInterface.
 */
package com.unicom.cleverparty.net.interfaces;

public interface MyViewInterface extends RefreshInterface<Object> {

 void fetchedData(boolean state);
	
}
