/*
 * Wraps the user and organisation-group calls of the same HTTP service, using the same pattern as
 * the meeting client. Each method builds an OkGo request from the inherited prefix and a fixed
 * path, adds its arguments, and delivers the raw response text to the given StringCallback
 * asynchronously. Most requests carry the tenant id as a multiTenantId query parameter and the
 * stored token as a header, both read fresh on each call. getUserStatus and inviteUser do not add
 * the tenant id. One lazily created instance, from getInstance, tags all its requests so they can
 * be cancelled together.
 */
package com.selmenix.longshinelib.http;

import com.selmenix.longshinelib.LibApplication;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

/**
 * Inherits only the URL prefix getter, and keeps no fields besides the static instance.
 */
public class UserManagerImpl extends BaseUrlManager {


    /**
     * Null until getInstance first runs.
     */
    private static UserManagerImpl INSTANCE;

    public static UserManagerImpl getInstance() {
        // The outer test avoids locking after creation. The inner test, under the class lock,
        // stops a second construction.
        if (INSTANCE == null) {
            synchronized (UserManagerImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserManagerImpl();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Private, so callers must go through getInstance.
     */
    private UserManagerImpl() {
    }

    public void userRegister(String username, String password, String phone, String birthday, String email, int sex, StringCallback callback) {
        // sex is an int sent as its decimal text. The other arguments pass through unchanged as
        // form fields.
        OkGo.<String>post(getUcpHttpPrefix() + "/interface/userRegeist?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("username", username)
                .params("password", password)
                .params("phone", phone)
                .params("birthday", birthday)
                .params("email", email)
                .params("sex", sex + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * The token header is attached here as on the other calls. deviceType + "" turns a null device
     * type into the text "null".
     */
    public void userLogin(String username, String password, String deviceType, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/app/interface/userLogin?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("username", username)
                .params("password", password)
                .params("deviceType", deviceType + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Both passwords travel as form fields alongside the user id, which is converted to text.
     */
    public void userChangePwd(int userId, String oldPassword, String newPassword, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/app/interface/userChangePassword?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("userId", userId + "")
                .params("oldPassword", oldPassword)
                .params("newPassword", newPassword)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Asks for groups by parentId and level, both sent as decimal text.
     */
    public void userGroupList(int parentId, int level, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/interface/getGroupListByParentId?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("parentId", parentId + "")
                .params("level", level + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Takes the same parent id as userGroupList but uses a different path under /app and sends no
     * level field.
     */
    public void getGroupChildrenListByParentId(int parentId, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/app/interface/getGroupChildrenListByParentId?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("parentId", parentId + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * containParent is set by the caller here, whereas getMeetingCountByCondition fixes it to
     * false. A null key becomes "null" through + "".
     */
    public void getUserCountByCondition(int groupId, String key, boolean containParent, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/app/interface/getUserCountByCondition?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("groupId", groupId + "")
                .params("key", key + "")
                .params("containParent", containParent)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Uses the same grid path as userGroupMembersByGrid, but filters through a field named
     * nickname and sends no paging or isRecursion fields.
     */
    public void userGroupMembers(int groupId, String nickname, int userType, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/app/interface/getUserListByGroupIdAndNickname_grid?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("groupId", groupId + "")
                .params("nickname", nickname)
                .params("userType", userType + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    // getUserListByGroupIdAndNickname_grid
    public void userGroupMembersByGrid(int groupId, String key, int userType, int pageNow, int pageSize, boolean isRecursion, StringCallback callback) {
        // This is the paged variant. The filter goes under key rather than nickname, and
        // isRecursion uses OkGo's boolean params overload.
        OkGo.<String>post(getUcpHttpPrefix() + "/app/interface/getUserListByGroupIdAndNickname_grid?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("groupId", groupId + "")
                .params("key", key)
                .params("userType", userType + "")
                .params("pageNow", pageNow + "")
                .params("pageSize", pageSize + "")
                .params("isRecursion", isRecursion)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * phone + "" turns a null phone into the text "null".
     */
    public void getUserInfoByPhone(String phone, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/app/interface/getUserInfoByPhone?multiTenantId="
                + UcpDataUtil.getTenantId(LibApplication.get()))
                .tag(this)
                .params("phone", phone + "")
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Posts the caller's JSON text as the request body, with no tenant id appended.
     */
    public void getUserStatus(String jsonStr, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/um/api/user/status")
                .tag(this)
                .upJson(jsonStr)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

    /**
     * Shares its name with MeetingInfoImpl.inviteUser but uses a different path and fields. It has
     * no operationUserId, adds fromType, nickname and devcode, and sends no multiTenantId query.
     */
    public void inviteUser(int meetingId, int userId, int fromType, String nickname, String devcode, StringCallback callback) {
        OkGo.<String>post(getUcpHttpPrefix() + "/mc/invite_user")
                .tag(this)
                .params("meetingId", meetingId + "")
                .params("userId", userId + "")
                .params("fromType", fromType + "")
                .params("nickname", nickname)
                .params("devcode", devcode)
                .headers("token", UcpDataUtil.getToken(LibApplication.get()))
                .execute(callback);
    }

}
