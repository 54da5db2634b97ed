/*
 * An empty subclass of the sharing library's ShareCallbackActivity that inherits all of its
 * behaviour.
 */
package com.renverix.wisdomparty.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {

}
