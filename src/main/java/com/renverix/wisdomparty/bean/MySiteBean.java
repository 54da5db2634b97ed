/*
 * Response type whose data holds an integer btn_status and a nested SiteInfoBean with the
 * organization's full name, leader, type and address. Every member here is read-only through
 * getters.
 */
package com.renverix.wisdomparty.bean;

import com.renverix.wisdomparty.ui.ResultBaseBean;

/**
 * 我的支部 (/djapi/mySite)
 */
public class MySiteBean extends ResultBaseBean<MySiteBean.DataBean> {

    public static class DataBean {
        /**
         * As an int, btn_status reads 0 whenever no value has been set.
         */
        private int btn_status;
        private SiteInfoBean site_info;

        public int getBtn_status() {
            return btn_status;
        }

        public SiteInfoBean getSite_info() {
            return site_info;
        }

        public static class SiteInfoBean {
            private String org_full_name;
            private String leader;
            private String type;
            private String org_addr;

            public String getOrg_full_name() {
                return org_full_name;
            }

            public String getLeader() {
                return leader;
            }

            public String getType() {
                return type;
            }

            public String getOrg_addr() {
                return org_addr;
            }
        }
    }
}
