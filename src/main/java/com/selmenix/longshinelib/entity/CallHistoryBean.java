/*
 * Stores each entry's values as given, with no checks and no defaults beyond Java's own: strings
 * are null, callTime is 0 and all three flags are false until set.
 */
package com.selmenix.longshinelib.entity;

/**
 * One call in the call history (UserCallHistoryDao); checked and showCheck are the delete list's marks.
 */
public class CallHistoryBean {

    private String nickName;
    private String number;
    private boolean callOut;
    private long callTime;
    /**
     * Both list marks start false, so a new entry is shown unmarked; they sit beside the call's
     * data but are not part of it.
     */
    private boolean checked;
    private boolean showCheck;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isCallOut() {
        return callOut;
    }

    public void setCallOut(boolean callOut) {
        this.callOut = callOut;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
