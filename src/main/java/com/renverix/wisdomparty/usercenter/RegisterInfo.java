/*
 * Mirrors a JSON user-info response in public fields: a code and desc, plus a data wrapper holding
 * the logged-in user's profile, whose portrait picture is itself nested. getUserInfo builds it
 * from a JSON string with Gson, and saveUserInfo serializes it back and stores it under the
 * "userinfo" key in the application object.
 */
package com.renverix.wisdomparty.usercenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renverix.wisdomparty.MyApplication;

public class RegisterInfo {

    public Data data;
    public String code;
    public String desc;

    public static class Data {
        public UserInfo loginUserInfo;
    }

    public static class UserInfo {
        public static class PortraitPic {
            public String portraitPic;
        }
        public String password;
        public String pageIndex;
        public String pageSize;
        public String mobile;
        public String groupId;
        public String id;
        public String organizationId;
        public String occupation;
        public String userType;
        public String dynamicPwd;
        public String organizationName;
        public String name;
        public String sexDesc;
        public String digest;
        public String username;
        public String sex;
        public PortraitPic portraitPic;

    }

    /**
     * Gson fills fields by matching JSON keys to field names, and it ignores keys that have no
     * matching field.
     */
    public static RegisterInfo getUserInfo(String json) {
        RegisterInfo userInfo = new RegisterInfo();
        Gson gson = new Gson();
        userInfo = gson.fromJson(json, new TypeToken<RegisterInfo>() {
        }.getType());
        return userInfo;
    }

    public static void saveUserInfo(RegisterInfo user) {
        MyApplication.getInstance().setSave("userinfo", new Gson().toJson(user));
    }
}
