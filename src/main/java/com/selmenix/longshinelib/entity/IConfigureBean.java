/*
 * Holds every setting as a flat field alongside whatever SipInfoBean already carries, with getters
 * and setters that store and return values unchanged and check nothing. Numeric settings are ints
 * that read 0 until set, strings read null and success reads false, so a reader can't tell an
 * unset number from a real 0.
 */
package com.selmenix.longshinelib.entity;

/**
 * The device's settings that getApplicationProperty returns: its account, the MQTT signalling server,
 * the video and SIP/H323 parameters and the education server.
 */
public class IConfigureBean extends SipInfoBean {

    private String deviceCode;
    private String deviceName;
    private String userId;
    private String username;
    /**
     * Kept and returned as the string it was given; serviceUserPassword and h323Pwd are held the
     * same way.
     */
    private String password;
    private String projectName;
    private String serviceIp;
    private String serviceHostName;
    /**
     * An int that reads 0 until set; setServicePort accepts any value without a range check.
     */
    private int servicePort;
    private String serviceUserName;
    private String serviceUserPassword;
    private String metUserName;
    /**
     * False by default, so a bean whose flag was never set reads as unsuccessful.
     */
    private boolean success;
    private String ainemoExtId;
    private String ainemoLoginAddress;
    private int serverStartTime;
    /**
     * bitRate goes with resolutionWidth and resolutionHeight, and recBitRate goes with the two
     * recResolution fields, forming a second set of the same types that is set and read on its
     * own.
     */
    private int bitRate;
    private int recBitRate;
    private int resolutionWidth;
    private int resolutionHeight;
    private int recResolutionWidth;
    private int recResolutionHeight;
    private String signAddress;
    /**
     * An int code whose allowed values are not defined in this class; 0 until set.
     */
    private int encodeType;
    /**
     * A single String despite the name; this class does not split it.
     */
    private String proxyAddressArray;
    private String gkAddress;
    /**
     * regeistName, terminalCode, h323Pwd and gkAddress are four separate strings, and nothing here
     * requires them to be set together.
     */
    private String regeistName;
    private String terminalCode;
    private String h323Pwd;
    private String eduServerAddress;
    /**
     * sipAddr with sipStunAdr and sipAddr1 with sipStunAdr1 form two parallel address pairs; each
     * of the four is set and read independently, and any of them may be null.
     */
    private String sipAddr;
    private String sipStunAdr;
    private String sipAddr1;
    private String sipStunAdr1;

    /**
     * The accessors below return exactly the stored field, with no fallback to a default when the
     * value is null.
     */
    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getServiceIp() {
        return serviceIp;
    }

    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    public String getServiceHostName() {
        return serviceHostName;
    }

    public void setServiceHostName(String serviceHostName) {
        this.serviceHostName = serviceHostName;
    }

    public int getServicePort() {
        return servicePort;
    }

    public void setServicePort(int servicePort) {
        this.servicePort = servicePort;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }

    public void setServiceUserName(String serviceUserName) {
        this.serviceUserName = serviceUserName;
    }

    public String getServiceUserPassword() {
        return serviceUserPassword;
    }

    public void setServiceUserPassword(String serviceUserPassword) {
        this.serviceUserPassword = serviceUserPassword;
    }

    public String getMetUserName() {
        return metUserName;
    }

    public void setMetUserName(String metUserName) {
        this.metUserName = metUserName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAinemoExtId() {
        return ainemoExtId;
    }

    public void setAinemoExtId(String ainemoExtId) {
        this.ainemoExtId = ainemoExtId;
    }

    public String getAinemoLoginAddress() {
        return ainemoLoginAddress;
    }

    public void setAinemoLoginAddress(String ainemoLoginAddress) {
        this.ainemoLoginAddress = ainemoLoginAddress;
    }

    public int getServerStartTime() {
        return serverStartTime;
    }

    public void setServerStartTime(int serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getRecBitRate() {
        return recBitRate;
    }

    public void setRecBitRate(int recBitRate) {
        this.recBitRate = recBitRate;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public int getRecResolutionWidth() {
        return recResolutionWidth;
    }

    public void setRecResolutionWidth(int recResolutionWidth) {
        this.recResolutionWidth = recResolutionWidth;
    }

    public int getRecResolutionHeight() {
        return recResolutionHeight;
    }

    public void setRecResolutionHeight(int recResolutionHeight) {
        this.recResolutionHeight = recResolutionHeight;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public String getProxyAddressArray() {
        return proxyAddressArray;
    }

    public void setProxyAddressArray(String proxyAddressArray) {
        this.proxyAddressArray = proxyAddressArray;
    }

    public String getGkAddress() {
        return gkAddress;
    }

    public void setGkAddress(String gkAddress) {
        this.gkAddress = gkAddress;
    }

    public String getRegeistName() {
        return regeistName;
    }

    public void setRegeistName(String regeistName) {
        this.regeistName = regeistName;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getH323Pwd() {
        return h323Pwd;
    }

    public void setH323Pwd(String h323Pwd) {
        this.h323Pwd = h323Pwd;
    }

    public String getEduServerAddress() {
        return eduServerAddress;
    }

    public void setEduServerAddress(String eduServerAddress) {
        this.eduServerAddress = eduServerAddress;
    }

    public String getSipAddr() {
        return sipAddr;
    }

    public void setSipAddr(String sipAddr) {
        this.sipAddr = sipAddr;
    }

    public String getSipStunAdr() {
        return sipStunAdr;
    }

    public void setSipStunAdr(String sipStunAdr) {
        this.sipStunAdr = sipStunAdr;
    }

    public String getSipAddr1() {
        return sipAddr1;
    }

    public void setSipAddr1(String sipAddr1) {
        this.sipAddr1 = sipAddr1;
    }

    public String getSipStunAdr1() {
        return sipStunAdr1;
    }

    public void setSipStunAdr1(String sipStunAdr1) {
        this.sipStunAdr1 = sipStunAdr1;
    }
}
