/*
 * Marker view contract that declares nothing beyond RefreshInterface<Object>.
 */
package com.unicom.cleverparty.net.interfaces;

public interface VedioDetailViewInterface extends RefreshInterface<Object> {
	
}
