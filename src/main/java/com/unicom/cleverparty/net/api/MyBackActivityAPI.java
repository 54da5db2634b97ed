/*
 * Declares a login call with the same parameters as LoginActivityAPI.login, reporting through
 * ResultCallback.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface MyBackActivityAPI {
    public void login(String type, String accountNo, String VerCode, final OkhttpUtils.ResultCallback callback);
}
