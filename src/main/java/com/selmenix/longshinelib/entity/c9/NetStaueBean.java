/*
 * Carries one network interface status with the same nine fields as IpConfigBean.V and makes it
 * Parcelable so it can travel through Android Parcels. writeToParcel writes the fields in a fixed
 * order, and the protected Parcel constructor reads them back in that same order. CREATOR calls
 * that constructor when the system unparcels an instance. toString prints every field for logging.
 */
package com.selmenix.longshinelib.entity.c9;

import android.os.Parcel;
import android.os.Parcelable;

public class NetStaueBean implements Parcelable {
    /**
     * conflict : true/false; // 网络是否冲突
     * connected : true/false; // 是否连接上了网络
     * gateway: ’10.11.105.01
     * is_wifi : true/false; // 是否是Wifi网络，否则是有线
     * mac : 00:00:00:00:00:00; // 本机mac地址
     * netmask : “0.0.0.0”; // 子网掩码
     * ip : “203.0.113.15”
     * dns : ""  ; //域名
     * dhcp : true/false ; //dhcp 或者是 静态地址
     */
    private boolean conflict;
    private boolean connected;
    private String gateway;
    private boolean is_wifi;
    private String mac;
    private String netmask;
    private String ip;
    private String dns;
    private boolean dhcp;

    public boolean isDhcp() {
        return dhcp;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public boolean isConflict() {
        return conflict;
    }

    public void setConflict(boolean conflict) {
        this.conflict = conflict;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public boolean is_wifi() {
        return is_wifi;
    }

    public void setIs_wifi(boolean is_wifi) {
        this.is_wifi = is_wifi;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    /**
     * The no-argument constructor leaves booleans false and strings null; the setters fill the
     * fields afterwards.
     */
    public NetStaueBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the reads in NetStaueBean(Parcel): conflict,
        // connected, gateway, is_wifi, mac, netmask, ip, dns, dhcp; adding or moving a field on
        // only one side shifts every later read.
        dest.writeByte(this.conflict ? (byte) 1 : (byte) 0);
        // Booleans go out as one byte each, so conflict true and connected false start the parcel
        // with bytes 1 then 0, followed by the gateway string.
        dest.writeByte(this.connected ? (byte) 1 : (byte) 0);
        dest.writeString(this.gateway);
        dest.writeByte(this.is_wifi ? (byte) 1 : (byte) 0);
        dest.writeString(this.mac);
        dest.writeString(this.netmask);
        dest.writeString(this.ip);
        dest.writeString(this.dns);
        dest.writeByte(this.dhcp ? (byte) 1 : (byte) 0);
    }

    protected NetStaueBean(Parcel in) {
        // Any nonzero byte reads back as true, so only 0 yields false.
        this.conflict = in.readByte() != 0;
        this.connected = in.readByte() != 0;
        this.gateway = in.readString();
        this.is_wifi = in.readByte() != 0;
        this.mac = in.readString();
        this.netmask = in.readString();
        this.ip = in.readString();
        this.dns = in.readString();
        this.dhcp = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, so
     * renaming it breaks unparceling.
     */
    public static final Creator<NetStaueBean> CREATOR = new Creator<NetStaueBean>() {
        @Override
        public NetStaueBean createFromParcel(Parcel source) {
            return new NetStaueBean(source);
        }

        @Override
        public NetStaueBean[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new NetStaueBean[size];
        }
    };

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null one prints as 'null'.
        return "NetStaueBean{" +
                "conflict=" + conflict +
                ", connected=" + connected +
                ", gateway='" + gateway + '\'' +
                ", is_wifi=" + is_wifi +
                ", mac='" + mac + '\'' +
                ", netmask='" + netmask + '\'' +
                ", ip='" + ip + '\'' +
                ", dns='" + dns + '\'' +
                ", dhcp=" + dhcp +
                '}';
    }
}
