/*
 * Response type for one application's full details: name, age, gender, native place, nation,
 * education, login name, join time and hobby. It also carries learning history, work history and
 * reward-and-punishment history. Only getters exist.
 */
package com.renverix.wisdomparty.bean;

import com.renverix.wisdomparty.ui.ResultBaseBean;

/**
 * 党员申请详情 (/djapi/system/memberApplyInfo, memberApplyPass)
 */
public class ShenqingInfoBean extends ResultBaseBean<ShenqingInfoBean.DataBean> {

    public static class DataBean {
        private String real_name;
        /**
         * age is the single int field and reads 0 when unset. Every other field is a String that
         * stays null when unset, so display code has to handle null text.
         */
        private int age;
        private String gender;
        private String native_place;
        private String nation;
        private String education;
        private String login_name;
        private String join_time;
        private String hobby;
        private String learning_experience;
        private String work_experience;
        private String reward_and_punishment;

        public String getReal_name() {
            return real_name;
        }

        public int getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }

        public String getNative_place() {
            return native_place;
        }

        public String getNation() {
            return nation;
        }

        public String getEducation() {
            return education;
        }

        public String getLogin_name() {
            return login_name;
        }

        public String getJoin_time() {
            return join_time;
        }

        public String getHobby() {
            return hobby;
        }

        public String getLearning_experience() {
            return learning_experience;
        }

        public String getWork_experience() {
            return work_experience;
        }

        public String getReward_and_punishment() {
            return reward_and_punishment;
        }
    }
}
