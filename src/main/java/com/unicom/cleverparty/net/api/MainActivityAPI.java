/*
 * Declares one call that records an operation log entry for a user, with a token and a type.
 */
package com.unicom.cleverparty.net.api;

import com.unicom.cleverparty.utils.OkhttpUtils;

public interface MainActivityAPI {
     /**
      * 操作日志
      * @param callback
      */
     void saveBrowserLog(String userId, String token, String type, final OkhttpUtils.ResultCallback callback);
}
