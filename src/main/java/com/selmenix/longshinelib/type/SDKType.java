/*
 * Integer codes naming the SDK client kind: TV, phone or C9.
 */
package com.selmenix.longshinelib.type;

public class SDKType {
    public static final int TV_TYPE = 111;
    public static final int PHONE_TYPE = 333;
    public static final int C9_TYPE = 999;
}
