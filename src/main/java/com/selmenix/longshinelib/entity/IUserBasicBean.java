/*
 * Holds one user's id, names, phone, type and status with setters that store values unchecked; the
 * ints read 0 and the strings null until set.
 */
package com.selmenix.longshinelib.entity;

/**
 * A user of the meeting server; status 1 is online.
 */
public class IUserBasicBean {

    private int userId;
    private String username;
    private String nickname;
    private String phone;
    /**
     * The values of userType are not defined in this class.
     */
    private int userType;
    /**
     * An int, so a user whose status was never set reads 0, which is not the online value 1.
     */
    private int status;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
