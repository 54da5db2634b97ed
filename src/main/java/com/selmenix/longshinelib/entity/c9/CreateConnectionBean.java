package com.selmenix.longshinelib.entity.c9;

/**
 * The call the C9 box is asked to make: url, rate, and the audio and video directions.
 */
public class CreateConnectionBean {

    private String url;
    private int rate;
    private String audio;
    private String video;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
