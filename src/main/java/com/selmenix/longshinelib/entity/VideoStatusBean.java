/*
 * Carries four loss indicators, for outgoing and incoming video and audio, as strings, each with a
 * plain getter and setter and no checks.
 */
package com.selmenix.longshinelib.entity;

public class VideoStatusBean {

    /**
     * outVideoLost : 0
     * outAudioLost : 0
     * inVideoLost : 0
     * inAudioLost : 0
     */

    private String outVideoLost;
    private String outAudioLost;
    private String inVideoLost;
    private String inAudioLost;

    /**
     * The values are strings, not numbers, so a sample value of 0 arrives as "0"; compare with
     * equals or parse it, and expect null for any field never set.
     */
    public String getOutVideoLost() {
        return outVideoLost;
    }

    public void setOutVideoLost(String outVideoLost) {
        this.outVideoLost = outVideoLost;
    }

    public String getOutAudioLost() {
        return outAudioLost;
    }

    public void setOutAudioLost(String outAudioLost) {
        this.outAudioLost = outAudioLost;
    }

    public String getInVideoLost() {
        return inVideoLost;
    }

    public void setInVideoLost(String inVideoLost) {
        this.inVideoLost = inVideoLost;
    }

    public String getInAudioLost() {
        return inAudioLost;
    }

    public void setInAudioLost(String inAudioLost) {
        this.inAudioLost = inAudioLost;
    }
}
