/*
 * Sends device configuration and version queries to the main server through OkGo. A single lazily
 * created instance issues asynchronous POST requests. Each URL is built from getUcpHttpPrefix, a
 * path constant from BaseUrlManager and the tenant id as a multiTenantId query parameter. Each
 * reply goes to the caller's StringCallback.
 */
package com.selmenix.longshinelib.http;

import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

public class ConfigInfoImpl extends BaseUrlManager {

    private static ConfigInfoImpl INSTANCE;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two first callers from each creating one.
     */
    public static ConfigInfoImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (ConfigInfoImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfigInfoImpl();
                }
            }
        }
        return INSTANCE;
    }

    private ConfigInfoImpl() {
    }


    /**
     * 从ucp 拿配置信息
     *
     * @param macAddress
     * @param deviceCode
     * @param deviceType
     * @param deviceName
     * @param supplier
     * @param model
     * @param versionCode
     * @param versionName
     * @param commonCallback
     */
    public void getConfigInfo(String macAddress, String deviceCode, String deviceType, String deviceName, String supplier, String model, String versionCode, String versionName, StringCallback commonCallback) {
        OkGo.<String>post(getUcpHttpPrefix() + GET_CONFIG_INFO + "?multiTenantId=" + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("macAddress", macAddress)
                .params("deviceCode", deviceCode)
                .params("deviceType", deviceType + "")
                .params("deviceName", deviceName)
                .params("supplier", supplier)
                .params("model", model)
                .params("versionCode", versionCode)
                .params("versionName", versionName)
                .execute(commonCallback);
    }


    public void getVersionInfo(String macAddress, String deviceCode, int deviceType, int versionCode, StringCallback commonCallback) {
        // tag(this) labels every request with the same singleton, so cancelling OkGo requests by
        // that tag stops all pending calls from this class together. Here both ints are converted
        // to strings, and the stored token goes in a token header.
        OkGo.<String>post(getUcpHttpPrefix() + GET_VERSION_INFO + "?multiTenantId=" + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("macAddress", macAddress)
                .params("deviceCode", deviceCode)
                .params("deviceType", deviceType + "")
                .params("versionCode", versionCode + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(commonCallback);
    }

    public void getNewFirmwareVersion(String macAddress, String deviceCode, int modelType, StringCallback commonCallback) {
        // modelType goes through OkGo's int parameter overload instead of being turned into a
        // string first.
        OkGo.<String>post(getUcpHttpPrefix() + GET_NEW_FIRMWARE_VERSION + "?multiTenantId=" + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("macAddress", macAddress)
                .params("deviceCode", deviceCode)
                .params("modelType", modelType)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(commonCallback);
    }

}
