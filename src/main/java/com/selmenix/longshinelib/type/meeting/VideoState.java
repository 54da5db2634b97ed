/*
 * Whether a member's video is present: 0 for none, 1 for present.
 */
package com.selmenix.longshinelib.type.meeting;

public enum  VideoState {
    无视频(0),
    有视频(1);

    private int value;

    VideoState(int value) {
        this.value = value;
    }
}
