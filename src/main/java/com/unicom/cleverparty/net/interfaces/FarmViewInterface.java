/*
 * View contract driven by FarmActivityPresenter; declares nothing beyond RefreshInterface<Object>.
 */
package com.unicom.cleverparty.net.interfaces;

public interface FarmViewInterface extends RefreshInterface<Object> {
	
}
