/*
 * Models a response made of an integer code and a nested object V that describes one network
 * interface: conflict and connection flags, a wifi flag, MAC, address, netmask, gateway, DNS and
 * DHCP. Field names match the keys in the sample comments, including the underscore in is_wifi, so
 * mapping by name depends on them staying as written. Neither class computes or checks anything;
 * they only hold values.
 */
package com.selmenix.longshinelib.entity.c9;

public class IpConfigBean {


    /**
     * code : 1
     * v : {"conflict":false,"connected":true,"gateway":"203.0.113.1","is_wifi":true,"mac":"00:00:00:00:1000","netmask":"255.255.255.0","ip":"203.0.113.10","dns":"203.0.113.2","dhcp":false}
     */

    private int code;
    /**
     * Null until set, so callers of getV() must check for null before reading nested fields; code
     * stays 0 when never set.
     */
    private V v;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setV(V v) {
        this.v = v;
    }

    public V getV() {
        return v;
    }

    /**
     * V is an inner class, not static, so creating one directly in code needs an enclosing
     * instance, as in bean.new V().
     */
    public class V {
        /**
         * conflict : false
         * connected : true
         * gateway : 203.0.113.1
         * is_wifi : true
         * mac : 00:00:00:00:1000
         * netmask : 255.255.255.0
         * ip : 203.0.113.10
         * dns : 203.0.113.2
         * dhcp : false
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

        public String getDns() {
            return dns;
        }

        public boolean isDhcp() {
            return dhcp;
        }

        public void setDhcp(boolean dhcp) {
            this.dhcp = dhcp;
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

        /**
         * The accessor keeps the field's own name is_wifi instead of an isWifi form, matching
         * setIs_wifi below.
         */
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
    }
}
