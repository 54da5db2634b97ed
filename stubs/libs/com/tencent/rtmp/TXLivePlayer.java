/*
 * Stand-in (stubs/libs) for the Tencent live player (not served; it needs a native decoder and a renderer).
 * It checks the address as the player does and, for a playable one, reports to its listener on the main
 * thread the events of a stream that starts: connected, stream begins, play begins, first key frame shown.
 * No stream is fetched or shown: the view stays a plain black view.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private static final int[] START_EVENTS = {2001, 2002, 2004, 2003};
    private static final String[] START_MESSAGES = {"已连接服务器", "开始拉流", "视频播放开始", "渲染首个视频数据包(IDR)"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private String playUrl;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /** 0 when playback starts, -1 while already playing, -2 for an address the type does not take. */
    public int startPlay(String url, int playType) {
        if (playUrl != null) {
            return -1;
        }
        boolean ok = url != null && (playType == PLAY_TYPE_LIVE_RTMP ? url.startsWith("rtmp://")
                : playType == PLAY_TYPE_LIVE_FLV && (url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv"));
        if (!ok) {
            return -2;
        }
        playUrl = url;
        for (int i = 0; i < START_EVENTS.length; i++) {
            final int event = START_EVENTS[i];
            final String message = START_MESSAGES[i];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        Bundle param = new Bundle();
                        param.putString("EVT_MSG", message);
                        listener.onPlayEvent(event, param);
                    }
                }
            });
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        playUrl = null;
        return 0;
    }

    public int stopRecord() {
        return 0;
    }
}
