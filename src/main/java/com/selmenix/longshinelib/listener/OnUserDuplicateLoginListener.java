/*
 * Interface with a single no-argument callback, onUserDuplicateLogin, for implementers to handle.
 */
package com.selmenix.longshinelib.listener;

public interface OnUserDuplicateLoginListener {
    void onUserDuplicateLogin();
}
