/*
 * Models a user-info response: code and msg at the top, and data holding the member record, a ut
 * string, an is_admin flag and the linked admin's user info. getUserInfo builds the model from a
 * JSON string with Gson. saveUserInfo writes it back as JSON through MyApplication under the key
 * "userinfo", in the same Gson format that getUserInfo reads. Every nested type is static and
 * Serializable.
 */
package com.renverix.wisdomparty.usercenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renverix.wisdomparty.MyApplication;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * code and msg are kept as strings exactly as the JSON gives them; nothing in this class
     * checks code.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private MemberBean member;
        /**
         * ut appears both here and on MemberBean. The two are separate fields, and Gson fills each
         * from its own JSON key.
         */
        private String ut;
        /**
         * A primitive int, so an absent or null is_admin reads as 0 and can't be told apart from
         * an explicit 0.
         */
        private int is_admin;
        private AdminInfoBean admin_info;

        /**
         * is_admin and admin_info have getters only. Gson sets fields by reflection, so they are
         * still filled from JSON and written back by saveUserInfo.
         */
        public int getIs_admin() {
            return is_admin;
        }

        public AdminInfoBean getAdmin_info() {
            return admin_info;
        }

        /**
         * 关联的管理员账号。
         */
        public static class AdminInfoBean implements Serializable {
            private UserInfoBean user_info;

            public UserInfoBean getUser_info() {
                return user_info;
            }

            /**
             * Only nickname is mapped, and Gson ignores the other keys in that JSON object.
             */
            public static class UserInfoBean implements Serializable {
                private String nickname;

                public String getNickname() {
                    return nickname;
                }
            }
        }

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public String getUt() {
            return ut;
        }

        public void setUt(String ut) {
            this.ut = ut;
        }

        public static class MemberBean implements Serializable {

            private String member_id;
            private String org_id;
            private String site_id;
            private String group_id;
            private String login_name;
            private String real_name;
            private int user_status;
            private int gender;
            /**
             * Gson reads JSON numbers into these int fields. A value that can't be read as an int,
             * such as one too large for int, makes the whole fromJson call throw.
             */
            private int created_at;
            private int updated_at;
            /**
             * Declared as Object, so Gson keeps whatever JSON shape arrives: strings as String,
             * numbers as Double, objects as maps, arrays as lists, and null as null. Callers must
             * check the type before casting.
             */
            private Object birthday;
            private Object nation;
            private Object native_place;
            private Object education;
            private Object hobby;
            private Object learning_experience;
            private Object work_experience;
            private Object reward_and_punishment;
            private Object join_time;
            private Object age;
            private String headerimg; //头像
            /**
             * Has a setter but no getter. It is still stored, because Gson serializes the field
             * itself.
             */
            private String ut;

            public void setUt(String ut) {
                this.ut = ut;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getOrg_id() {
                return org_id;
            }

            public void setOrg_id(String org_id) {
                this.org_id = org_id;
            }

            public String getSite_id() {
                return site_id;
            }

            public void setSite_id(String site_id) {
                this.site_id = site_id;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getLogin_name() {
                return login_name;
            }

            public void setLogin_name(String login_name) {
                this.login_name = login_name;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public int getUser_status() {
                return user_status;
            }

            public void setUser_status(int user_status) {
                this.user_status = user_status;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public int getCreated_at() {
                return created_at;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public Object getNation() {
                return nation;
            }

            public void setNation(Object nation) {
                this.nation = nation;
            }

            public Object getNative_place() {
                return native_place;
            }

            public void setNative_place(Object native_place) {
                this.native_place = native_place;
            }

            public Object getEducation() {
                return education;
            }

            public void setEducation(Object education) {
                this.education = education;
            }

            public Object getHobby() {
                return hobby;
            }

            public void setHobby(Object hobby) {
                this.hobby = hobby;
            }

            public Object getLearning_experience() {
                return learning_experience;
            }

            public void setLearning_experience(Object learning_experience) {
                this.learning_experience = learning_experience;
            }

            public Object getWork_experience() {
                return work_experience;
            }

            public void setWork_experience(Object work_experience) {
                this.work_experience = work_experience;
            }

            public Object getReward_and_punishment() {
                return reward_and_punishment;
            }

            public void setReward_and_punishment(Object reward_and_punishment) {
                this.reward_and_punishment = reward_and_punishment;
            }

            public Object getJoin_time() {
                return join_time;
            }

            public void setJoin_time(Object join_time) {
                this.join_time = join_time;
            }

            public Object getAge() {
                return age;
            }

            public void setAge(Object age) {
                this.age = age;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }
        }
    }

    /**
     * 根据用户信息获取用户的模型数据
     */
    public static UserInfo getUserInfo(String info) {
        UserInfo userinfo = new UserInfo();
        // fromJson returns null when info is null and throws JsonSyntaxException on malformed
        // JSON, so the result may be null.
        Gson gson = new Gson();
        // The TypeToken yields the same type as UserInfo.class, since UserInfo has no type
        // parameters.
        userinfo = gson.fromJson(info, new TypeToken<UserInfo>() {
        }.getType());
        return userinfo;
    }

    /**
     * Default Gson skips null fields, so unset fields are left out of the stored JSON. When
     * getUserInfo reads it back they return as null, or as 0 for ints.
     */
    public static void saveUserInfo(UserInfo userinfo) {
        Gson gson = new Gson();
        String user = gson.toJson(userinfo);
        MyApplication.getInstance().setSave("userinfo", user);
    }



}
