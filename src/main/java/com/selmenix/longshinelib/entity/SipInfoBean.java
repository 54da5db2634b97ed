/*
 * Holds five string settings (proxy address, proxy user name, auth name, auth domain and auth
 * password) as a mutable bean whose getters return exactly what the setters stored.
 */
package com.selmenix.longshinelib.entity;

public class SipInfoBean {

    /**
     * Every field starts as null and no setter checks its argument, so readers must handle null or
     * empty values themselves.
     */
    private String proxyAddress;
    private String proxyUserName;
    private String authName;
    private String authDomain;
    private String authPwd;

    public String getProxyAddress() {
        return proxyAddress;
    }

    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }

    public String getProxyUserName() {
        return proxyUserName;
    }

    public void setProxyUserName(String proxyUserName) {
        this.proxyUserName = proxyUserName;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getAuthDomain() {
        return authDomain;
    }

    public void setAuthDomain(String authDomain) {
        this.authDomain = authDomain;
    }

    public String getAuthPwd() {
        return authPwd;
    }

    public void setAuthPwd(String authPwd) {
        this.authPwd = authPwd;
    }
}
