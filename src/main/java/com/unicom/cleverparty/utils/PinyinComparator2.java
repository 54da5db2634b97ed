/*
 * Orders TxlBean items by their sort letters, with "@" forced to the top and "#" forced to the
 * bottom.
 */
package com.unicom.cleverparty.utils;

import com.unicom.cleverparty.bean.TxlBean;

import java.util.Comparator;

public class PinyinComparator2 implements Comparator<TxlBean> {
    /**
     * 返回-1在上，否则在下。
     * 返回1在下，否则在上。
     * @param o1
     * @param o2
     * @return
     */
    @Override
    public int compare(TxlBean o1, TxlBean o2) {
        // Equal letters tie first, so two "@" or two "#" items compare as 0. For example, "@"
        // against "A" gives -1, "#" against "Z" gives 1, and "B" against "C" falls through to
        // compareTo and gives -1.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
