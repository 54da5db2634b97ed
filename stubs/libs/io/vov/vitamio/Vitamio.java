/*
 * Stand-in for the Vitamio player library (not served; its decoder is native code). Only the members that the
 * app calls. The library needs no native set-up here, so it always reports itself ready.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
