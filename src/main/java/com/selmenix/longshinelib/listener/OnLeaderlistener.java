/*
 * Interface with a single no-argument callback, onLeaderShow, for implementers to handle.
 */
package com.selmenix.longshinelib.listener;

public interface OnLeaderlistener {

    void onLeaderShow();

}
