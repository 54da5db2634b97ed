/*
 * Response type whose data is a list of DatasBean. Each DatasBean holds an organization's id and
 * name, both readable only through getters.
 */
package com.renverix.wisdomparty.bean;

import com.renverix.wisdomparty.ui.ResultBaseBean;

import java.util.List;

/**
 * 下级组织列表 (/djapi/orgChildren)
 */
public class GetConfigReq extends ResultBaseBean<List<GetConfigReq.DatasBean>> {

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
