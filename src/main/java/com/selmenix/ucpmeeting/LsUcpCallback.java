/*
 * Two-outcome callback: onSuccess, or onError with a String describing the error.
 */
package com.selmenix.ucpmeeting;

public interface LsUcpCallback {
    void onSuccess();

    void onError(String error);
}
