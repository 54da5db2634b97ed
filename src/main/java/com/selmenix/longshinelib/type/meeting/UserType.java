/*
 * User kinds with codes matching the corresponding ContactsType constants.
 */
package com.selmenix.longshinelib.type.meeting;

public enum UserType {
    会管(10),
    普通用户(1),
    小鱼APP(14),
    小鱼设备(15),
    终端(22),
    易视宝X2盒子(37);

    private int value;

    UserType(int value) {
        this.value = value;
    }
}
