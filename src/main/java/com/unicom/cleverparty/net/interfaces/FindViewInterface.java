/*
 * View contract driven by FindFragmentPresenter; declares nothing beyond RefreshInterface<Object>.
 */
package com.unicom.cleverparty.net.interfaces;

public interface FindViewInterface extends RefreshInterface<Object> {

}
