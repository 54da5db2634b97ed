/*
 * Pairs a drawable resource id with a label for one fixed grid button in initGridClassify2.
 */
package com.renverix.wisdomparty.convenience;

/*
 * 生活服务block分类
 */
public class GridClassifyEntry {

    public int regid;
    public String name;


    public GridClassifyEntry(int regid, String name) {
        this.regid = regid;
        this.name = name;
    }


}
