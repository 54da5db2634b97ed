/*
 * Serializable pair of strings, htmlPath and imageUrl, each set and read through plain accessors;
 * either stays null until its setter runs.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

public class HomeAutoScrollModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String htmlPath;
    private String imageUrl;
    public void setHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getHtmlPath() {
        return htmlPath;
    }
    public String getImageUrl() {
        return imageUrl;
    }


}
