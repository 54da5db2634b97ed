/*
 * Response type whose data wraps a list of ListBean entries, one per application. Each entry has
 * an integer apply_id and string fields for real name, gender, login name, join time and creation
 * time.
 */
package com.renverix.wisdomparty.bean;

import com.renverix.wisdomparty.ui.ResultBaseBean;

import java.util.List;

/**
 * 党员申请列表 (/djapi/system/memberApplyList)
 */
public class ShenqingBean extends ResultBaseBean<ShenqingBean.DataBean> {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The only numeric field. As an int it reads 0 when unset, while every String field
             * here stays null.
             */
            private int apply_id;
            private String real_name;
            private String gender;
            private String login_name;
            private String join_time;
            private String created_at;

            public int getApply_id() {
                return apply_id;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getGender() {
                return gender;
            }

            public String getLogin_name() {
                return login_name;
            }

            public String getJoin_time() {
                return join_time;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
