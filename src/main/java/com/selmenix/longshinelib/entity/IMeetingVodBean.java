/*
 * Holds one recording's ids, name, address, start and length, each stored unchecked by its setter;
 * the ints read 0 and the strings null until set.
 */
package com.selmenix.longshinelib.entity;

/**
 * One recording of a meeting that can be played on demand.
 */
public class IMeetingVodBean {

    private int vodId;
    private int meetingId;
    private String vodName;
    private String vodUrl;
    /**
     * Kept as the raw string; this class neither parses nor formats the time.
     */
    private String beginTime;
    /**
     * An int whose unit is not fixed here; 0 until set.
     */
    private int duration;

    public int getVodId() {
        return vodId;
    }

    public void setVodId(int vodId) {
        this.vodId = vodId;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public String getVodName() {
        return vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    public void setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
