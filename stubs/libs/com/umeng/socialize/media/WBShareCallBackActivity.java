/*
 * Stand-in for UMeng share's WBShareCallBackActivity (not served): the screen that Weibo returns
 * to after a share. No Weibo app is here, so it has nothing to hand on and closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
