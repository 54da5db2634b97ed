/*
 * A lazily created singleton that holds a current user string and a user status int. It also
 * decodes the packed user_status bit field of a UserStatus message into an IUserAttendBean,
 * writing one field per bit.
 */
package com.selmenix.longshinelib.utils;

import android.util.Log;

import com.selmenix.longshinelib.entity.IUserAttendBean;
import com.selmenix.longshinelib.protobuf.UserStatus;

public class DataSourceUtil {
    private String user = "";

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * In the bit layout that getUserStatue decodes, 0x06 has the audio (0x02) and video (0x04)
     * bits set and the attend bit clear.
     */
    private int userStatus = 0x06;

    private static DataSourceUtil instance;

    private DataSourceUtil() {
    }

    public static DataSourceUtil getInstance() {
        // Created on the first call and reused after that, so user, userStatus and the decoder all
        // act on this one instance.
        if (instance == null) instance = new DataSourceUtil();
        return instance;
    }

    /**
     * Reads bit 0x1 as the attend type, 0x02 as audio, 0x04 as video and 0x10 as chair. Bit 0x400
     * sets share to 1 when set and 2 when clear, matching the ShareState codes. For user_status
     * 0x416 this gives attend 0, audio 1, video 1, chair 1 and share 1. For 0x01 it gives attend
     * 1, share 2, and 0 for the rest.
     */
    public IUserAttendBean getUserStatue(UserStatus searchStatusEntity) {
        IUserAttendBean userBean = new IUserAttendBean();
        userBean.setUserId(Integer.valueOf(searchStatusEntity.user_id));
        userBean.setNickname(searchStatusEntity.user_nickname);
        userBean.setAttendType(searchStatusEntity.user_status & 0x1);
        userBean.setAudioState((searchStatusEntity.user_status & 0x02) >> 1);
        userBean.setVideoState((searchStatusEntity.user_status & 0x04) >> 2);
        userBean.setShareState(((searchStatusEntity.user_status & 0x400) >> 10) == 1 ? 1 : 2);
        userBean.setChairState((searchStatusEntity.user_status & 0x10) >> 4);
        Log.e("lele", "userStatus :" + searchStatusEntity.user_status + "解析后的IUserAttendBean ：" + userBean);
        return userBean;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatue(int userStatus) {
        this.userStatus = userStatus;
    }
}
