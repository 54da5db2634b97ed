package com.unicom.cleverparty.bean;

import java.io.Serializable;

/**
 * 组织结构 (muser menuUsertree): the department tree in respBody.
 */
public class peopleDataBean implements Serializable {
    private NoticeTreeLiNa respBody;

    public NoticeTreeLiNa getRespBody() {
        return respBody;
    }

    public void setRespBody(NoticeTreeLiNa respBody) {
        this.respBody = respBody;
    }
}
