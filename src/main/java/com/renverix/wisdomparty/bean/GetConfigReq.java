package com.renverix.wisdomparty.bean;

import java.util.List;

/**
 * 下级组织列表 (/djapi/orgChildren)
 */
public class GetConfigReq {

    private String code;
    private String msg;
    private List<DatasBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DatasBean> getData() {
        return data;
    }

    public static class DatasBean {
        private String org_id;
        private String org_name;

        public String getOrg_id() {
            return org_id;
        }

        public String getOrg_name() {
            return org_name;
        }
    }
}
