/*
 * Answers SIP authentication challenges for the JAIN-SIP client helpers with one fixed set of
 * credentials stored at construction.
 */
package com.quavirex.android.sdk.SignalingClient.JainSipClient;

import android.gov.nist.javax.sip.clientauthutils.AccountManager;
import android.gov.nist.javax.sip.clientauthutils.UserCredentials;
import android.javax.sip.ClientTransaction;

public class JainSipAccountManagerImpl implements AccountManager {

    String Username;
    String Password;
    String RemoteIp;

    public JainSipAccountManagerImpl(String Username, String RemoteIp, String Password) {
        this.Username = Username;
        this.Password = Password;
        this.RemoteIp = RemoteIp;
    }

    @Override
    public UserCredentials getCredentials(
            ClientTransaction challengedTransaction, String realm) {
        // A new credentials object is built for each challenge; the transaction and realm are not
        // consulted, so every realm gets the same username, remote IP and password.
        return new JainSipUserCredentialsImpl(Username, RemoteIp, Password);
    }
}
