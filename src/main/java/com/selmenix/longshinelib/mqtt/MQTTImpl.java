/*
 * Builds JSON job descriptions for MQTT work (connect, disconnect, subscribe and unsubscribe) and
 * hands them to MQTTService.addWorkJob, returning its int code unchanged. Each job carries a
 * numeric type field that selects the operation: 1, 2, 5 or 6. Each job and its code are logged
 * with Logger.e. Byte messages skip the JSON step and go straight to MQTTService.sendByteMessage.
 */
package com.selmenix.longshinelib.mqtt;

import com.alibaba.fastjson.JSONObject;
import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.logger.Logger;

/**
 * mqtt 工作代理类
 */

public class MQTTImpl {


    /**
     * 连接服务器
     */
    public static int connectToService(String host, String userName, String password,
                                       String clientId, String topic, String message, String tenant, int userType) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 1);
        jsonObject.put("host", host);
        jsonObject.put("userName", userName);
        jsonObject.put("password", password);
        jsonObject.put("clientId", clientId);
        jsonObject.put("topic", topic);
        jsonObject.put("message", message);
        jsonObject.put("tenant", tenant);
        jsonObject.put("userType", userType);
        // A keepAlive of 60 is added only when SelmenixLibSDK.SDK_TYPE equals 333, and other SDK
        // types send no keepAlive field.
        if (SelmenixLibSDK.SDK_TYPE == 333) {
            jsonObject.put("keepAlive", 60);
        }
        int reslut = MQTTService.addWorkJob(jsonObject.toJSONString());
        // The password is removed only after the job string was built, so addWorkJob receives it
        // but the log line below does not.
        jsonObject.remove("password");
        Logger.e("connectToService " + " " + jsonObject.toJSONString() + " ," + "code " + reslut);
        return reslut;

    }


    /**
     * 断开服务器
     */
    public static int disconnect() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 2);
        int code = MQTTService.addWorkJob(jsonObject.toJSONString());
        Logger.e("disconnect  " + jsonObject.toJSONString() + " ," + "code " + code);
        return code;
    }



    /**
     * 订阅主题
     */
    public static int subscribe(String[] id, int subType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 5);
        jsonObject.put("id", id);
        jsonObject.put("subType", subType);
        // The qos is fixed at 2 for both subscribe and unsubscribe, whatever the subType.
        jsonObject.put("qos", 2);
        int reslut = MQTTService.addWorkJob(jsonObject.toJSONString());
        Logger.e("subscribe  " + jsonObject.toJSONString() + " ," + "code " + reslut);
        return reslut;
    }



    /**
     * 取消订阅
     */
    public static int unSubscribe(String[] id, int subType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", 6);
        jsonObject.put("id", id);
        jsonObject.put("subType", subType);
        jsonObject.put("qos", 2);
        int reslut =  MQTTService.addWorkJob(jsonObject.toJSONString());
        Logger.e("unsubscribe  " + jsonObject.toJSONString() + " ," + "code " + reslut);
        return reslut;
    }

    /**
     * 发送字节消息，qos 固定为 2，retained 固定为 false
     */
    public static int sendMessage(String id, int toType, byte[] message, boolean retained) {
        // The length argument comes from message.length, so the message must not be null, and qos
        // 2 matches subscribe.
        return MQTTService.sendByteMessage(id, toType, message, message.length, 2, false);
    }


}
