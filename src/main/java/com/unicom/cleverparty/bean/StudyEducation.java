/*
 * Serializable group pairing an id and a video type name with a list of StudyEducationItem
 * entries; all three are plain fields behind accessors and stay null until set.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;
import java.util.List;

public class StudyEducation implements Serializable {

    private String id;
    private String videotypeName;
    private List<StudyEducationItem> videoManageList;

    public String getVideotypeName() {
        return videotypeName;
    }

    public void setVideotypeName(String videotypeName) {
        this.videotypeName = videotypeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up in this object.
     */
    public List<StudyEducationItem> getVideoManageList() {
        return videoManageList;
    }

    public void setVideoManageList(List<StudyEducationItem> videoManageList) {
        this.videoManageList = videoManageList;
    }
}
