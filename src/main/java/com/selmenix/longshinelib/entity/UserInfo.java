package com.selmenix.longshinelib.entity;

/**
 * The online state of one user (/um/api/user/status); status 1 is online.
 */
public class UserInfo {

    private String userid;
    private int status;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
