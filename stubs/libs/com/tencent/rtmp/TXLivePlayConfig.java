/* Stand-in (stubs/libs) for the Tencent live player's configuration. */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    boolean autoAdjustCacheTime;
    float maxAutoAdjustCacheTime = 5;
    float minAutoAdjustCacheTime = 1;
    int connectRetryCount = 3;
    boolean enableMessage;

    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }
}
