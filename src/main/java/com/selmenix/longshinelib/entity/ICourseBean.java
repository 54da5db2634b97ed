/*
 * Holds a course's id, name and status with setters that check nothing; the two ints read 0 and
 * the name reads null until set.
 */
package com.selmenix.longshinelib.entity;

/**
 * The current course of a classroom.
 */
public class ICourseBean {

    private int courseId;
    private String name;
    /**
     * The values of status are not defined in this class.
     */
    private int status;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
