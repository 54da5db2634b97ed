/*
 * Packs network settings into five fields that only the constructor sets; no getter or setter
 * exposes them afterwards.
 */
package com.selmenix.longshinelib.entity.c9;

public class IpConfigSettingBean {

    /**
     * dhcp : false
     * dns : 203.0.113.2
     * gw : 203.0.113.1
     * ip : 203.0.113.10
     * mask : 255.255.255.0
     */

    private boolean dhcp;
    private String dns;
    private String gw;
    private String ip;
    private String mask;

    /**
     * Four String parameters follow dhcp in the order dns, gw, ip, mask, so swapping two of them
     * still compiles.
     */
    public IpConfigSettingBean(boolean dhcp, String dns, String gw, String ip, String mask) {
        this.dhcp = dhcp;
        this.dns = dns;
        this.gw = gw;
        this.ip = ip;
        this.mask = mask;
    }
}
