package com.unicom.cleverparty.bean;

/**
 * 待审批/已审批的信息 (mAproved): msgType is "图文" for 分类信息 and "文字" for 便民通知.
 */
public class ReleaseAndApprovalBean extends SpecialinfoUserBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
