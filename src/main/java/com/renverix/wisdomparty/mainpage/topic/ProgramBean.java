/*
 * Mutable holder for one program's id, name, play address and download address. Each is a String
 * that stays null until set.
 */
package com.renverix.wisdomparty.mainpage.topic;

/**
 * 专题视频的一集：节目id、名称、播放地址、下载地址
 */
public class ProgramBean {
    private String program_id;
    private String program_name;
    /**
     * play_url is what a player would load, while down_url is kept separately for downloads.
     */
    private String play_url;
    private String down_url;

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
}
