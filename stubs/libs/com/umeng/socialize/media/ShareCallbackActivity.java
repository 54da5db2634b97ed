/*
 * Stand-in for UMeng share's ShareCallbackActivity (not served): the screen that a share app
 * (here Alipay) returns to. No share app is here, so it has nothing to hand on and closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
