/*
 * Single-method listener that SelmenixSDK invokes when its duplicate-login callback fires.
 */
package com.selmenix.ucpmeeting;

public interface OnUserKnickedListener {
    void onUserKnicked();
}
