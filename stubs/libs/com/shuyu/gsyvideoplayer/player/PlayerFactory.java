/*
 * Stand-in for GSYVideoPlayer's PlayerFactory: the stand-in players have no engine to choose, so the player
 * manager named here changes nothing.
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    public static void setPlayManager(Class<?> manager) {
    }
}
