/*
 * Reuses the Umeng Weibo share callback activity as is, adding no members.
 */
package com.renverix.wisdomparty;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
