/*
 * Holds one room group's ID, name and code, plus a set of address strings: mcAddress, the SIP
 * inner, outer and plain addresses, and matching STUN variants. Accessors copy values in and out
 * unchanged, and nothing here chooses among the inner, outer and plain forms, so that choice rests
 * with callers. Because it is Serializable, the group can pass through Java object serialization.
 */
package com.selmenix.longshinelib.entity;

import java.io.Serializable;

public class IMeetingRoomGroupBean implements Serializable {

    /**
     * A primitive int, so an unset group reports ID 0.
     */
    private int id;
    private String roomGroupName;
    /**
     * The code and the name are separate strings, and neither is derived from the other.
     */
    private String roomGroupCode;
    private String mcAddress;
    private String sipInnerAddress;
    private String sipOuterAddress;
    private String sipStunInnerAddress;
    private String sipStunOuterAddress;
    /**
     * sipAddress and sipStunAddress are stored independently of the inner and outer pairs, so
     * setting one does not update the others.
     */
    private String sipAddress;
    private String sipStunAddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoomGroupName() {
        return roomGroupName;
    }

    public void setRoomGroupName(String roomGroupName) {
        this.roomGroupName = roomGroupName;
    }

    public String getRoomGroupCode() {
        return roomGroupCode;
    }

    public void setRoomGroupCode(String roomGroupCode) {
        this.roomGroupCode = roomGroupCode;
    }

    public String getMcAddress() {
        return mcAddress;
    }

    public void setMcAddress(String mcAddress) {
        this.mcAddress = mcAddress;
    }

    public String getSipInnerAddress() {
        return sipInnerAddress;
    }

    public void setSipInnerAddress(String sipInnerAddress) {
        this.sipInnerAddress = sipInnerAddress;
    }

    public String getSipOuterAddress() {
        return sipOuterAddress;
    }

    public void setSipOuterAddress(String sipOuterAddress) {
        this.sipOuterAddress = sipOuterAddress;
    }

    public String getSipStunInnerAddress() {
        return sipStunInnerAddress;
    }

    public void setSipStunInnerAddress(String sipStunInnerAddress) {
        this.sipStunInnerAddress = sipStunInnerAddress;
    }

    public String getSipStunOuterAddress() {
        return sipStunOuterAddress;
    }

    public void setSipStunOuterAddress(String sipStunOuterAddress) {
        this.sipStunOuterAddress = sipStunOuterAddress;
    }

    public String getSipAddress() {
        return sipAddress;
    }

    public void setSipAddress(String sipAddress) {
        this.sipAddress = sipAddress;
    }

    public String getSipStunAddress() {
        return sipStunAddress;
    }

    /**
     * Like the other accessors, this one returns null until its value is set.
     */
    public void setSipStunAddress(String sipStunAddress) {
        this.sipStunAddress = sipStunAddress;
    }
}
