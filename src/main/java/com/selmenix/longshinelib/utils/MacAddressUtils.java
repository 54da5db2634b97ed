/*
 * Looks up a network interface by name and formats its hardware address as lowercase two-digit hex
 * bytes joined by colons.
 */
package com.selmenix.longshinelib.utils;

import java.net.NetworkInterface;

/**
 * 读取有线（eth0）和无线（wlan0）网卡的 MAC 地址，格式 aa:bb:cc:dd:ee:ff，没有时为空串。
 */
public class MacAddressUtils {

    public static String getWireMacAddrStr() {
        return macOf("eth0");
    }

    public static String getWireLessMacAddrStr() {
        return macOf("wlan0");
    }

    private static String macOf(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            // A missing interface, an interface with no hardware address, or any exception all
            // give the empty string.
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02x prints a byte in its unsigned two-digit form, e.g. byte -1 gives ff and 10
                // gives 0a.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
