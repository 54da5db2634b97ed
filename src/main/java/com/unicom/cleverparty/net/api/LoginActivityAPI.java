/*
 * Declares the login calls: getYzm by type and phone, and login by type, account number and
 * VerCode. Results arrive through ResultCallback.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface LoginActivityAPI {
    void getYzm(String type,String phone,final OkhttpUtils.ResultCallback callback);
    //登录
    void login(String type,String accountNo,String VerCode,final OkhttpUtils.ResultCallback callback);
}
