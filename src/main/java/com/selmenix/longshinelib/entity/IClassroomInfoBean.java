/*
 * A plain holder whose setters store values unchecked; the id reads 0 and the four strings read
 * null until set.
 */
package com.selmenix.longshinelib.entity;

/**
 * The classroom a device belongs to (loginEdu).
 */
public class IClassroomInfoBean {

    /**
     * An int, so an id that was never set can't be told apart from a real id of 0.
     */
    private int classroomId;
    private String classroomName;
    private String classroomCode;
    private String schoolName;
    private String topic;

    public int getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(int classroomId) {
        this.classroomId = classroomId;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public String getClassroomCode() {
        return classroomCode;
    }

    public void setClassroomCode(String classroomCode) {
        this.classroomCode = classroomCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
