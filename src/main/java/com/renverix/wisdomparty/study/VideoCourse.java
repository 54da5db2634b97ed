/*
 * Serializable video-course model, filled either through its constructors and setters or by Gson
 * from a JSON array. paraseVideoCourese returns one VideoCourse per array element, matching JSON
 * keys to the public field names.
 */
package com.renverix.wisdomparty.study;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public  class VideoCourse implements Serializable {
    /**
     * Both state flags start at 0. Because a no-arg constructor exists, Gson runs it, so the flags
     * stay 0 when the JSON lacks those keys.
     */
    public int download_state = 0;
    public int select_state = 0;
    public String title;
    public String numStudy;
    public String url;
    public String imgUrl;
    public String push_time;

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public VideoCourse() {
    }

    public VideoCourse(String title, String url, String numStudy) {
        super();
        this.title = title;
        this.url = url;
        this.numStudy = numStudy;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNumStudy() {
        return numStudy;
    }

    public void setNumStudy(String numStudy) {
        this.numStudy = numStudy;
    }

    @Override
    public String toString() {
        // Only title, url and numStudy are printed; imgUrl, push_time and both state flags are
        // left out.
        return "VideoCourse{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", numStudy=" + numStudy +
                '}';
    }

    public static List<VideoCourse> paraseVideoCourese(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<VideoCourse>>() {}.getType());
    }
}
