/*
 * Immutable holder for a SIP user name, domain and password. The three strings are set once in the
 * constructor and returned unchanged by the UserCredentials getters, which the NIST SIP
 * client-auth utilities read.
 */
package com.quavirex.android.sdk.SignalingClient.JainSipClient;

import android.gov.nist.javax.sip.clientauthutils.UserCredentials;

/**
 * 应答认证质询时使用的账号、域和密码。
 */
public class JainSipUserCredentialsImpl implements UserCredentials {
    private final String userName;
    private final String sipDomain;
    private final String password;

    /**
     * Null arguments are stored as given; nothing is checked.
     */
    public JainSipUserCredentialsImpl(String userName, String sipDomain, String password) {
        this.userName = userName;
        this.sipDomain = sipDomain;
        this.password = password;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getSipDomain() {
        return sipDomain;
    }
}
