/*
 * Stand-in for UMeng share's UMShareAPI (not served). Only the members that the app calls. The real SDK passes
 * the results of the share apps' screens back to its pending share; the stand-in share (ShareAction) finishes
 * at once, so no result is ever pending and onActivityResult has nothing to hand on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
