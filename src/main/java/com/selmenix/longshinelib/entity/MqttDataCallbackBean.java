package com.selmenix.longshinelib.entity;

/**
 * What the native MQTT part reports through MQTTService.onDataReturnCallBack: fromType 0 is the connection, 1 a user; type is the event.
 */
public class MqttDataCallbackBean {

    private int fromType;
    private int type;
    private String id;
    private boolean success;

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
