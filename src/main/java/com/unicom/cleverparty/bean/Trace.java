package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 信息的审批轨迹 (mAproved approve): content is the step, task its remark.
 */
public class Trace implements Serializable {
    private String name;
    private String time;
    private String content;
    private String task;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getTask() {
        return task;
    }
}
