/*
 * Holds the logged-in user's id, names, organisations and leader flag. The two organisation arrays
 * are stored and returned as the same array objects, so changing an array a caller received
 * changes the bean.
 */
package com.selmenix.longshinelib.entity;

/**
 * The user that userLogin returns, with its organisations.
 */
public class IUserLoginBean {

    private int userId;
    private String username;
    private String nickname;
    /**
     * groupIds and groupNames are separate arrays; nothing here keeps their lengths equal or
     * matches names to ids by index.
     */
    private int[] groupIds;
    private String[] groupNames;
    /**
     * An int whose values are not defined in this class; 0 until set.
     */
    private int leaderFlag;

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

    public int[] getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(int[] groupIds) {
        this.groupIds = groupIds;
    }

    public String[] getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(String[] groupNames) {
        this.groupNames = groupNames;
    }

    public int getLeaderFlag() {
        return leaderFlag;
    }

    public void setLeaderFlag(int leaderFlag) {
        this.leaderFlag = leaderFlag;
    }
}
