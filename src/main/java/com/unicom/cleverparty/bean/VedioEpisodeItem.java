/*
 * Serializable record for one video episode, holding identifiers, episode number, play count,
 * content text, source path, score, status codes, duration, size, creator and operation details,
 * plus a selection flag and a title. It holds no logic, and every field is read and written
 * through a plain getter and setter. Numeric fields default to 0 and the selection flag to false
 * when never set, while string fields stay null.
 */
package com.unicom.cleverparty.bean;

import java.io.Serializable;

public class VedioEpisodeItem implements Serializable {

    private String id;               //'主键ID',
    private int anthology;           //'集数',
    private int play_times;          //'播放次数',
    private String content;          //'内容',
    private String videoSrc;         //'素材路径',
    private int videoScore;          //'视频评分',
    private int status;              //'状态', 0 在线 ，1申请返回 ，2 审核通过提交 ，3平台已审核 ，4平台审核通过 ，5撤销  ，
    //          6评论状态具体不清楚（0表示不开启论 ，1表示审核后见听，2表示直接可见即不用审核），
    private long videoTimeLong;      //'视频有多少秒',
    /**
     * videoSize and videoTimeLong are long, so values past the int range fit.
     */
    private long videoSize;          //'视频大小',
    private String series_id;        //对应视频的id
    private String video_orig_name;  //对应视频原始文件名
    /**
     * modify_time, createTime and operateTime are kept as plain Strings; no date parsing or format
     * check happens in this class.
     */
    private String modify_time;

    private boolean isSelected;
    private String title;

    /**
     * The accessors are isSelected and setSelected, so JavaBeans introspection reports this
     * property as selected, not isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accessor names keep the fields' underscores, so JavaBeans introspection reports properties
     * such as modify_time, play_times, series_id and video_orig_name.
     */
    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoTimeLong() {
        return videoTimeLong;
    }

    public void setVideoTimeLong(long videoTimeLong) {
        this.videoTimeLong = videoTimeLong;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getVideo_orig_name() {
        return video_orig_name;
    }

    public void setVideo_orig_name(String video_orig_name) {
        this.video_orig_name = video_orig_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // Any int is stored as given; the codes listed at the status field are not checked here.
        this.status = status;
    }

    public int getVideoScore() {
        return videoScore;
    }

    public void setVideoScore(int videoScore) {
        this.videoScore = videoScore;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPlay_times() {
        return play_times;
    }

    public void setPlay_times(int play_times) {
        this.play_times = play_times;
    }

    public int getAnthology() {
        return anthology;
    }

    public void setAnthology(int anthology) {
        this.anthology = anthology;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * These fields are declared among the methods; declaration order has no effect at runtime.
     */
    private String createId;         //'创建者id',
    private String creater;          //'创建者名称',
    private String createTime;       //'创建时间',

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String state;      //'状态:N:正常，D:删除。默认为N',
    private String operateTime;        //'操作时间',
    private int sort;          //'循环节序号',

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    /**
     * sort is an int that defaults to 0, and nothing in this class orders items by it.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
