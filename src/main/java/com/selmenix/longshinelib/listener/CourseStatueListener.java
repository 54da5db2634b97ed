/*
 * Callback interface through which an implementer receives a course statue as an int.
 */
package com.selmenix.longshinelib.listener;

public interface CourseStatueListener {

    void onCourseStatue(int statue);

}
