/* Stand-in (stubs/libs) for the Tencent live player's configuration (the stand-in player plays nothing to tune). */
package com.tencent.rtmp;

public class TXLivePlayConfig {

    public void setAutoAdjustCacheTime(boolean auto) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setEnableMessage(boolean enable) {
    }
}
