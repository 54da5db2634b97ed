/*
 * Queries the classroom and course server through OkGo, using the same lazy singleton pattern as
 * ConfigInfoImpl. Each method posts one identifier to an address built from
 * UcpDataUtil.getEduAddress, a classroom path constant and the multiTenantId query, then hands the
 * reply to the caller's StringCallback. None of these requests sends a token header.
 */
package com.selmenix.longshinelib.http;

import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

public class EduManagerImpl extends BaseUrlManager {

    private static EduManagerImpl INSTANCE;

    public static EduManagerImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (EduManagerImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EduManagerImpl();
                }
            }
        }
        return INSTANCE;
    }

    private EduManagerImpl() {
    }

    public void getClassroomInfo(String macAddress, StringCallback commonCallback) {
        OkGo.<String>post(UcpDataUtil.getEduAddress(LibApplication.get()) + GET_CLASSROOM_INFO + "?multiTenantId=" + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("mac", macAddress)
                .execute(commonCallback);
    }

    public void getCourseByClassroomId(int classroomId, StringCallback commonCallback) {
        OkGo.<String>post(UcpDataUtil.getEduAddress(LibApplication.get()) + GET_COURSE_BY_CLASSROOM_ID + "?multiTenantId=" + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("classroomId", classroomId)
                .execute(commonCallback);
    }

    public void getTodayCourseByClassroomId(int classroomId, StringCallback commonCallback) {
        // Same request shape as getCourseByClassroomId; only the path differs.
        OkGo.<String>post(UcpDataUtil.getEduAddress(LibApplication.get()) + GET_TODAY_COURSE_BY_CLASSROOM_ID + "?multiTenantId=" + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("classroomId", classroomId)
                .execute(commonCallback);
    }

    public void getCourseByMeetingId(int meetingId, StringCallback commonCallback) {
        OkGo.<String>post(UcpDataUtil.getEduAddress(LibApplication.get()) + GET_COURSE_BY_MEETING_ID + "?multiTenantId=" + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("meetingId", meetingId)
                .execute(commonCallback);
    }

}
