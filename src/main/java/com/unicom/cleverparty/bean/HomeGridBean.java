/*
 * Plain mutable holder for one grid cell: its label and an int image resource id, which is 0 until
 * set.
 */
package com.unicom.cleverparty.bean;

/**
 * 宫格项：名称与本地图片资源
 */
public class HomeGridBean {

    private String name;
    private int imgResourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }

    public void setImgResourceId(int imgResourceId) {
        this.imgResourceId = imgResourceId;
    }
}
