/*
 * Reply to an invite: 1 accepts it, 2 refuses it.
 */
package com.selmenix.longshinelib.type.message;

public enum AckInviteType {
    同意(1),
    拒绝(2);

    private int value;

    AckInviteType(int value) {
        this.value = value;
    }
}
