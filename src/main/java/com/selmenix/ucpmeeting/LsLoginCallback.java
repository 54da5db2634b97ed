package com.selmenix.ucpmeeting;

/**
 * Result of SelmenixSDK.login. onError gets the failure text.
 */
public interface LsLoginCallback {
    void onSuccess();

    void onError(String error);
}
