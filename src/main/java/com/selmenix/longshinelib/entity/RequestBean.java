/*
 * A mutable holder for the values of one request: every field is a String with a plain getter and
 * setter, and nothing is checked or converted, so an unset field stays null until a caller sets
 * it. Callers fill the fields they need and read them back through the getters. The class keeps no
 * order of calls and shares no state between instances.
 */
package com.selmenix.longshinelib.entity;

/**
 * The values of a request, gathered before it is sent.
 */
public class RequestBean {

    /**
     * The device identity fields are independent of each other; none is derived from another or
     * filled in automatically.
     */
    private String macAddress;
    private String deviceCode;
    private String deviceType;
    private String deviceName;
    private String supplier;
    private String model;
    private String versionCode;
    private String versionName;
    private String username;
    /**
     * The password is stored and returned exactly as set, with no hashing or encoding in this
     * class.
     */
    private String password;
    private String userId;
    /**
     * Begin and end times are kept as text exactly as set; no format and no order between the two
     * is enforced here.
     */
    private String beginTime;
    private String endTime;
    /**
     * Paging values are Strings too, so a caller with numbers must convert them first; nothing
     * here checks that they parse or are positive.
     */
    private String pageNow;
    private String pageSize;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPageNow() {
        return pageNow;
    }

    public void setPageNow(String pageNow) {
        this.pageNow = pageNow;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
