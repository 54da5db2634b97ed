/*
 * Interface with a single no-argument callback, onCheckCourse, for implementers to handle.
 */
package com.selmenix.longshinelib.listener;

public interface OnCheckCourseListener {

    void onCheckCourse();
}
