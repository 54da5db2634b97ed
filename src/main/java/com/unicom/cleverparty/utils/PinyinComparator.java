/*
 * Orders GroupUser items by their pinyin string using String.compareTo. That comparison works on
 * UTF-16 code units, so it is case-sensitive and puts uppercase before lowercase.
 */
package com.unicom.cleverparty.utils;

import com.unicom.cleverparty.bean.GroupUser;

import java.util.Comparator;

public class PinyinComparator  implements Comparator<GroupUser>{
    /**
     * 返回-1在上，否则在下。
     * 返回1在下，否则在上。
     * @param o1
     * @param o2
     * @return
     */
    @Override
    public int compare(GroupUser o1, GroupUser o2) {

        String pinyin1 = o1.getPinyin();
        String pinyin2 = o2.getPinyin();
        // A null pinyin on either item throws NullPointerException.
        return pinyin1.compareTo(pinyin2);

    }
}
