/*
 * Stand-in for the Meizu Flyme status bar proxy (not served by any registry). Off a Flyme device the
 * proxy finds no Flyme window flags, so both calls report false, as the real one does there.
 */
package com.meizu.flyme.reflect;

import android.view.Window;

public class StatusBarProxy {

    public static boolean setImmersedWindow(Window window, boolean enable) {
        return false;
    }

    public static boolean setStatusBarDarkIcon(Window window, boolean dark) {
        return false;
    }
}
