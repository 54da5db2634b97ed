/*
 * A two-level holder of one event: the outer object carries the event name, its service and one
 * nested V, and V gathers every value any event may carry in a single flat set of fields. Readers
 * pick the fields that belong to the event they got. Fields an event does not carry keep Java
 * defaults (null, 0 or false), so a volume of 0 or connected false can't be told apart from a
 * value that was never sent.
 */
package com.selmenix.longshinelib.entity.c9;

/**
 * An event of the C9 box's web service (com.rocware.webservice.Event): e names it, service is its part, v holds its values.
 */
public class MeetingReceiverBean {

    private String e;
    private String service;
    private V v;

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public V getV() {
        return v;
    }

    public void setV(V v) {
        this.v = v;
    }

    /**
     * Flat set of event values; no field depends on another, and each event fills only some of
     * them.
     */
    public static class V {
        private String id;
        private int rate;
        /**
         * The underscored name is kept in the field and in its getEnd_reason and setEnd_reason
         * accessors, so anything matching by field or accessor name sees end_reason.
         */
        private String end_reason;
        private int volume;
        /**
         * dhcp and the four address strings below are separate fields; nothing here keeps them
         * consistent, for example ip may still be set while dhcp is true.
         */
        private boolean dhcp;
        private String dns;
        private String netmask;
        private String gateway;
        private String ip;
        private boolean connected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public String getEnd_reason() {
            return end_reason;
        }

        public void setEnd_reason(String end_reason) {
            this.end_reason = end_reason;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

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

        public String getNetmask() {
            return netmask;
        }

        public void setNetmask(String netmask) {
            this.netmask = netmask;
        }

        public String getGateway() {
            return gateway;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public boolean isConnected() {
            return connected;
        }

        public void setConnected(boolean connected) {
            this.connected = connected;
        }
    }

}
