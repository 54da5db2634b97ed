/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (not served; the real one drives native players).
 * It knows the stand-in players that exist and releases them all.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<StandardGSYVideoPlayer> players = new ArrayList<>();

    public static synchronized void add(StandardGSYVideoPlayer player) {
        players.add(player);
    }

    /** Stops every player and forgets it. */
    public static synchronized void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : players) {
            player.release();
        }
        players.clear();
    }
}
