/*
 * Holds one programme of a recommended category, with its id, title and image as strings, read
 * through getters and Serializable so it can travel in an Intent or Bundle.
 */
package com.renverix.wisdomparty.ui;

import java.io.Serializable;

/**
 * 推荐分类下的一个节目：编号、标题和图片。
 */
public class RecommendBaseBean implements Serializable {

    private String program_id;
    private String program_title;
    private String program_img;

    public String getProgram_id() {
        return program_id;
    }

    public String getProgram_title() {
        return program_title;
    }

    public String getProgram_img() {
        return program_img;
    }
}
