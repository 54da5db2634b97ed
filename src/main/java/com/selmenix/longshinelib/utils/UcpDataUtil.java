/*
 * Persists login, configuration, classroom, course and assorted single settings to Android
 * SharedPreferences and reads them back, with no state held in the class itself. Each value lives
 * in a named preferences file, and each save method has a matching getter that must use the same
 * file name and key to see it. Writes go through Editor.apply(), which updates the in-memory copy
 * at once and writes to disk in the background, so a getter called right after a save already sees
 * the new value. Getters never return null for strings they own, because absent keys fall back to
 * fixed defaults.
 */
package com.selmenix.longshinelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmenix.longshinelib.Api;
import com.selmenix.longshinelib.entity.IClassroomInfoBean;
import com.selmenix.longshinelib.entity.IConfigureBean;
import com.selmenix.longshinelib.entity.ICourseBean;
import com.selmenix.longshinelib.entity.IUserLoginBean;

public class UcpDataUtil {
    /**
     * Copies every field of the bean into the "selmenix_config" file; getIConfigBean reads the
     * same keys back, so adding a field means adding it to both methods with an identical key
     * string.
     */
    public static void saveIConfigBean(Context context, IConfigureBean iConfigBean) {
        // Uses the context only to reach the preferences file, so any Context from the same app
        // lands in the same file.
        SharedPreferences sp = context.getSharedPreferences("selmenix_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("deviceCode", iConfigBean.getDeviceCode());
        ed.putString("deviceName", iConfigBean.getDeviceName());
        ed.putString("userId", iConfigBean.getUserId());
        ed.putString("username", iConfigBean.getUsername());
        // Any null string field here removes its key, because putString with a null value acts as
        // remove, and the getter then returns "" for it.
        ed.putString("password", iConfigBean.getPassword());

        ed.putString("projectName", iConfigBean.getProjectName());
        ed.putString("serviceIp", iConfigBean.getServiceIp());
        ed.putString("serviceHostName", iConfigBean.getServiceHostName());
        ed.putInt("servicePort", iConfigBean.getServicePort());
        ed.putString("serviceUserName", iConfigBean.getServiceUserName());
        ed.putString("serviceUserPassword", iConfigBean.getServiceUserPassword());
        ed.putString("metUserName", iConfigBean.getMetUserName());
        // The flag is stored as a boolean and read back with getBoolean; writing it under another
        // type to this key would make the getter throw ClassCastException.
        ed.putBoolean("success", iConfigBean.isSuccess());
        /*Ainemo启播参数*/
        ed.putString("ainemoExtId", iConfigBean.getAinemoExtId());
        ed.putString("ainemoLoginAddress", iConfigBean.getAinemoLoginAddress());
        // The numeric fields are written with putInt and must stay ints, because the getter uses
        // getInt with non-zero defaults for several of them.
        ed.putInt("serverStartTime", iConfigBean.getServerStartTime());
        ed.putInt("bitRate", iConfigBean.getBitRate());
        ed.putInt("recBitRate", iConfigBean.getRecBitRate());
        ed.putInt("resolutionWidth", iConfigBean.getResolutionWidth());
        ed.putInt("resolutionHeight", iConfigBean.getResolutionHeight());
        ed.putInt("recResolutionWidth", iConfigBean.getRecResolutionWidth());
        ed.putInt("recResolutionHeight", iConfigBean.getRecResolutionHeight());
        ed.putString("signAddress", iConfigBean.getSignAddress());
        ed.putInt("encodeType", iConfigBean.getEncodeType());
        ed.putString("proxyAddress", iConfigBean.getProxyAddress());
        ed.putString("proxyAddressArray", iConfigBean.getProxyAddressArray());
        ed.putString("proxyUserName", iConfigBean.getProxyUserName());

        ed.putString("authName", iConfigBean.getAuthName());
        ed.putString("authDomain", iConfigBean.getAuthDomain());
        ed.putString("authPwd", iConfigBean.getAuthPwd());
        ed.putString("gkAddress", iConfigBean.getGkAddress());
        ed.putString("regeistName", iConfigBean.getRegeistName());
        ed.putString("terminalCode", iConfigBean.getTerminalCode());
        ed.putString("h323Pwd", iConfigBean.getH323Pwd());
        ed.putString("eduServerAddress", iConfigBean.getEduServerAddress());

        ed.putString("sipAddr", iConfigBean.getSipAddr());
        ed.putString("sipStunAdr", iConfigBean.getSipStunAdr());
        ed.putString("sipAddr1", iConfigBean.getSipAddr1());
        ed.putString("sipStunAdr1", iConfigBean.getSipStunAdr1());
        // All puts above are committed together in one apply(), so a reader never sees half of
        // this bean updated.
        ed.apply();
    }

    /**
     * Keeps the login identity in its own file, separate from the configuration file, which stores
     * a string "userId" under the same key name.
     */
    public static void saveIUserLoginBean(Context context, IUserLoginBean iUserLoginBean){
        SharedPreferences sp = context.getSharedPreferences("selmenix_user_login", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("username", iUserLoginBean.getUsername());
        // Stored as an int here, unlike the string "userId" in "selmenix_config"; getSelfId reads
        // this int version.
        ed.putInt("userId", iUserLoginBean.getUserId());
        ed.putString("nickname", iUserLoginBean.getNickname());
        ed.apply();
    }

    /**
     * Builds a new bean on each call from the "selmenix_config" file. If saveIConfigBean never
     * ran, every field takes its default below, so callers get a populated object rather than
     * null.
     */
    public static IConfigureBean getIConfigBean (Context context) {
        SharedPreferences sp = context.getSharedPreferences("selmenix_config", Context.MODE_PRIVATE);
        String deviceCode = sp.getString("deviceCode", "");
        String deviceName = sp.getString("deviceName", "");
        String userId = sp.getString("userId", "");
        String username = sp.getString("username", "");
        String password = sp.getString("password", "");
        String projectName = sp.getString("projectName", "");
        String serviceIp = sp.getString("serviceIp", "");
        String serviceHostName = sp.getString("serviceHostName", "");
        int servicePort = sp.getInt("servicePort", 0);
        String serviceUserName = sp.getString("serviceUserName", "");
        String serviceUserPassword = sp.getString("serviceUserPassword", "");
        String metUserName = sp.getString("metUserName", "");
        // A false result can mean either that false was saved or that no configuration was ever
        // stored.
        boolean success = sp.getBoolean("success", false);
        /*Ainemo启播参数*/
        String ainemoExtId = sp.getString("ainemoExtId", "");
        String ainemoLoginAddress = sp.getString("ainemoLoginAddress", "");
        // The non-zero defaults apply only when the key is absent. For example, a fresh install
        // returns 4, 576 and 640x480, while after a save the stored values win, even a stored 0.
        int serverStartTime = sp.getInt("serverStartTime", 4);
        // Both bit rates share the same 576 default, so an unsaved recording rate matches the
        // unsaved live rate.
        int bitRate = sp.getInt("bitRate", 576);
        int recBitRate = sp.getInt("recBitRate", 576);
        // Width and height default as a pair to 640 by 480 for both the live and the recording
        // resolutions.
        int resolutionWidth = sp.getInt("resolutionWidth", 640);
        int resolutionHeight = sp.getInt("resolutionHeight", 480);
        int recResolutionWidth = sp.getInt("recResolutionWidth", 640);
        int recResolutionHeight = sp.getInt("recResolutionHeight", 480);
        String signAddress = sp.getString("signAddress", "");
        int encodeType = sp.getInt("encodeType", 0);
        String proxyAddress = sp.getString("proxyAddress", "");
        String proxyAddressArray = sp.getString("proxyAddressArray", "");
        String proxyUserName = sp.getString("proxyUserName", "");
        String authName = sp.getString("authName", "");
        String authDomain = sp.getString("authDomain", "");
        String authPwd = sp.getString("authPwd", "");
        String gkAddress = sp.getString("gkAddress", "");
        String regeistName = sp.getString("regeistName", "");
        String terminalCode = sp.getString("terminalCode", "");
        String h323Pwd = sp.getString("h323Pwd", "");
        String eduServerAddress = sp.getString("eduServerAddress", "");

        String sipAddr = sp.getString("sipAddr", "");
        String sipStunAdr = sp.getString("sipStunAdr", "");
        String sipAddr1 = sp.getString("sipAddr1", "");
        String sipStunAdr1 = sp.getString("sipStunAdr1", "");

        // The setters are applied in a different order from the reads above. Order does not matter
        // here because each setter takes its own local variable.
        IConfigureBean iConfigureBean = new IConfigureBean();
        iConfigureBean.setSipAddr(sipAddr);
        iConfigureBean.setSipStunAdr(sipStunAdr);
        iConfigureBean.setSipAddr1(sipAddr1);
        iConfigureBean.setSipStunAdr1(sipStunAdr1);
        iConfigureBean.setDeviceCode(deviceCode);
        iConfigureBean.setDeviceName(deviceName);
        iConfigureBean.setUserId(userId);
        iConfigureBean.setUsername(username);
        iConfigureBean.setPassword(password);
        iConfigureBean.setProjectName(projectName);
        iConfigureBean.setServiceIp(serviceIp);
        iConfigureBean.setServiceHostName(serviceHostName);
        iConfigureBean.setServicePort(servicePort);
        iConfigureBean.setServiceUserName(serviceUserName);
        iConfigureBean.setServiceUserPassword(serviceUserPassword);
        iConfigureBean.setMetUserName(metUserName);
        iConfigureBean.setSuccess(success);
         /*Ainemo启播参数*/
        iConfigureBean.setAinemoExtId(ainemoExtId);
        iConfigureBean.setAinemoLoginAddress(ainemoLoginAddress);
        iConfigureBean.setServerStartTime(serverStartTime);
        iConfigureBean.setBitRate(bitRate);
        iConfigureBean.setRecBitRate(recBitRate);
        iConfigureBean.setResolutionWidth(resolutionWidth);
        iConfigureBean.setResolutionHeight(resolutionHeight);
        iConfigureBean.setRecResolutionWidth(recResolutionWidth);
        iConfigureBean.setRecResolutionHeight(recResolutionHeight);
        iConfigureBean.setSignAddress(signAddress);
        iConfigureBean.setEncodeType(encodeType);
        iConfigureBean.setProxyAddress(proxyAddress);
        iConfigureBean.setProxyAddressArray(proxyAddressArray);
        iConfigureBean.setProxyUserName(proxyUserName);
        iConfigureBean.setAuthName(authName);
        iConfigureBean.setAuthDomain(authDomain);
        iConfigureBean.setAuthPwd(authPwd);
        iConfigureBean.setGkAddress(gkAddress);
        iConfigureBean.setRegeistName(regeistName);
        iConfigureBean.setTerminalCode(terminalCode);
        iConfigureBean.setH323Pwd(h323Pwd);
        iConfigureBean.setEduServerAddress(eduServerAddress);

        // Returns a fresh instance, so changes the caller makes to it are not written back unless
        // saveIConfigBean is called again.
        return iConfigureBean;
    }

    /**
     * Returns 0 when no login bean has been saved, so 0 cannot be told apart from a stored id of
     * 0.
     */
    public static int getSelfId(Context context){
        SharedPreferences sp = context.getSharedPreferences("selmenix_user_login", Context.MODE_PRIVATE);
        return sp.getInt("userId", 0);
    }

    public static String getSelfNickname(Context context){
        SharedPreferences sp = context.getSharedPreferences("selmenix_user_login",Context.MODE_PRIVATE);
        return sp.getString("nickname","");
    }

    public static String getSelfUsername(Context context){
        SharedPreferences sp = context.getSharedPreferences("selmenix_user_login",Context.MODE_PRIVATE);
        return sp.getString("username","");
    }

    public static void saveGroupId(Context context,int groupId) {
        SharedPreferences sp = context.getSharedPreferences("selmenix_groupId",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        edit.putInt("groupId",groupId);
        edit.apply();
    }


    /**
     * Returns -1 when nothing has been saved, letting callers tell an unset group from group 0.
     */
    public static int getGroupId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("selmenix_groupId",Context.MODE_PRIVATE);
        return sp.getInt("groupId",-1);
    }

    public static void saveGroupName(Context context,String groupName) {
        SharedPreferences sp = context.getSharedPreferences("selmenix_groupName",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        edit.putString("groupName",groupName);
        edit.apply();
    }

    public static String getGroupName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("selmenix_groupName", Context.MODE_PRIVATE);
        return sp.getString("groupName", "");
    }

    public static void saveToken(Context context,String token) {
        SharedPreferences sp = context.getSharedPreferences("selmenix_token",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        edit.putString("token",token);
        edit.apply();
    }

    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("selmenix_token", Context.MODE_PRIVATE);
        return sp.getString("token", "");
    }

    /**
     * One file holds a device code for each tenant, with the tenant id used directly as the key,
     * so saving for one tenant leaves the others untouched and saving twice for the same tenant
     * overwrites.
     */
    public static void saveDeviceCode(Context context, String tenantId, String deviceCode){
        SharedPreferences s = context.getSharedPreferences("deviceCode", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = s.edit();
        e.putString(tenantId, deviceCode);
        e.apply();
    }

    /**
     * Returns "" for a tenant that has no saved code.
     */
    public static String getDeviceCodeByTenantId(Context context, String tenantId){
        SharedPreferences s = context.getSharedPreferences("deviceCode", Context.MODE_PRIVATE);
        return s.getString(tenantId, "");
    }

    public static String getUserNickName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_nickname", Context.MODE_PRIVATE);
        return sp.getString("user_nickname", "");
    }

    public static void saveUserNickname(Context context,String nickname) {
        SharedPreferences sp = context.getSharedPreferences("user_nickname",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        edit.putString("user_nickname",nickname);
        edit.apply();
    }

    public static void saveLeader(Context context,boolean isLeader) {
        SharedPreferences sp = context.getSharedPreferences("user_leader",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        edit.putBoolean("user_leader",isLeader);
        edit.apply();
    }

    public static boolean getLeader(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_leader", Context.MODE_PRIVATE);
        return sp.getBoolean("user_leader", false);
    }

    public static void saveHttpPrefix(Context context,String address) {
        SharedPreferences sp = context.getSharedPreferences("ucp_http_prefix",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        edit.putString("address",address);
        edit.apply();
    }

    /**
     * Falls back to Api.APP_DOMAIN until a prefix has been saved, so callers always get a base
     * address.
     */
    public static String getHttpPrefix(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ucp_http_prefix", Context.MODE_PRIVATE);
        String address = sp.getString("address",Api.APP_DOMAIN);
        return address;
    }

    public static void saveTenantId(Context context,String tenantId) {
        SharedPreferences sp = context.getSharedPreferences("tenant",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        edit.putString("tenantId",tenantId);
        edit.apply();
    }

    /**
     * Falls back to Api.TENANTID until a tenant has been saved.
     */
    public static String getTenantId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tenant", Context.MODE_PRIVATE);
        String tenantId = sp.getString("tenantId", Api.TENANTID);
         return tenantId;
    }

    public static void saveMeetingCallMode(Context context, int meetingCallMode){
        SharedPreferences sp = context.getSharedPreferences("meeting_call_mode", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putInt("meeting_call_mode", meetingCallMode);
        e.apply();
    }

    public static int getMeetingCallMode(Context context){
        SharedPreferences sp = context.getSharedPreferences("meeting_call_mode", Context.MODE_PRIVATE);
        // Both this getter and getMeetingRate return 0 when unset, so a stored 0 reads the same as
        // never saved.
        return sp.getInt("meeting_call_mode", 0);
    }

    public static void saveMeetingRate(Context context, int meetingRate){
        SharedPreferences sp = context.getSharedPreferences("meeting_rate", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putInt("meeting_rate", meetingRate);
        e.apply();
    }

    public static int getMeetingRate(Context context){
        SharedPreferences sp = context.getSharedPreferences("meeting_rate", Context.MODE_PRIVATE);
        return sp.getInt("meeting_rate", 0);
    }

    public static void saveRadioButtonId(Context context, int radioButtonId){
        SharedPreferences sp = context.getSharedPreferences("radio_button_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putInt("radio_button_id", radioButtonId);
        e.apply();
    }

    public static int getRadioButtonId(Context context){
        SharedPreferences sp = context.getSharedPreferences("radio_button_id", Context.MODE_PRIVATE);
        return sp.getInt("radio_button_id", 0);
    }

    public static void saveRememberFlag(Context context, boolean flag){
        SharedPreferences sp = context.getSharedPreferences("remember_flag", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean("remember_flag", flag);
        e.apply();
    }

    public static boolean getRememberFlag(Context context){
        SharedPreferences sp = context.getSharedPreferences("remember_flag", Context.MODE_PRIVATE);
        return sp.getBoolean("remember_flag", false);
    }

    /**
     * Username and password go into one file under two keys; getLoginInfo returns them in this
     * order.
     */
    public static void saveLoginInfo(Context context, String username, String password){
        SharedPreferences sp = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("user_login_username", username);
        e.putString("user_login_password", password);
        e.apply();
    }

    /**
     * The result always has length 2, with index 0 the username and index 1 the password, each ""
     * when absent.
     */
    public static String[] getLoginInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
        String[] info = new String[]{sp.getString("user_login_username", ""), sp.getString("user_login_password", "")};
        return info;
    }

    public static void saveEduAddress(Context context, String eduAddress){
        SharedPreferences sp = context.getSharedPreferences("edu_address", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("edu_address", eduAddress);
        e.apply();
    }

    public static String getEduAddress(Context context){
        SharedPreferences sp = context.getSharedPreferences("edu_address", Context.MODE_PRIVATE);
        String edu_address = sp.getString("edu_address", "");
        if(!edu_address.startsWith("http://") && !edu_address.startsWith("https://"))
            edu_address = "http://" + edu_address;
        return edu_address;
    }

    /**
     * Overwrites all five classroom keys in one apply(); getIClassroomInfo reads the same key
     * strings.
     */
    public static void saveIClassroomInfo(Context context, IClassroomInfoBean iClassroomInfoBean){
        SharedPreferences sp = context.getSharedPreferences("edu_classroom_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putInt("classroomId", iClassroomInfoBean.getClassroomId());
        e.putString("classroomName", iClassroomInfoBean.getClassroomName());
        e.putString("classroomCode", iClassroomInfoBean.getClassroomCode());
        e.putString("schoolName", iClassroomInfoBean.getSchoolName());
        e.putString("topic", iClassroomInfoBean.getTopic());
        e.apply();
    }

    public static IClassroomInfoBean getIClassroomInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences("edu_classroom_info", Context.MODE_PRIVATE);
        // An unsaved classroom comes back as id 0 with empty strings, not as null.
        int classroomId = sp.getInt("classroomId", 0);
        String classroomName = sp.getString("classroomName", "");
        String classroomCode = sp.getString("classroomCode", "");
        String schoolName = sp.getString("schoolName", "");
        String topic = sp.getString("topic", "");
        IClassroomInfoBean iClassroomInfoBean = new IClassroomInfoBean();
        iClassroomInfoBean.setClassroomId(classroomId);
        iClassroomInfoBean.setClassroomName(classroomName);
        iClassroomInfoBean.setClassroomCode(classroomCode);
        iClassroomInfoBean.setSchoolName(schoolName);
        iClassroomInfoBean.setTopic(topic);
        return iClassroomInfoBean;
    }

    /**
     * Stores the course id under the key "coursId", spelled that way, and getCurrentCourseInfo
     * must read that exact key.
     */
    public static void saveCurrentCourseInfo(Context context, ICourseBean iCourseBean){
        SharedPreferences sp = context.getSharedPreferences("CURRENT_COURSE_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putInt("coursId", iCourseBean.getCourseId());
        e.putInt("status", iCourseBean.getStatus());
        e.putString("name", iCourseBean.getName());
        e.apply();
    }
    /**
     * Returns -1 for both id and status when no course has been saved, so callers can test for -1
     * to detect "no current course".
     */
    public static ICourseBean getCurrentCourseInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences("CURRENT_COURSE_ID", Context.MODE_PRIVATE);
        int courseId = sp.getInt("coursId", -1);
        int status = sp.getInt("status", -1);
        String name = sp.getString("name", "");
        ICourseBean iCourseBean = new ICourseBean();
        iCourseBean.setCourseId(courseId);
        iCourseBean.setStatus(status);
        iCourseBean.setName(name);
        return iCourseBean;

    }

    /**
     * The file "live_control_ip" holds the address, the token and the optional user name and
     * password under separate keys, so saving one leaves the others as they are.
     */
    public static void saveLiveControlIp(Context context, String ip){
        SharedPreferences sp = context.getSharedPreferences("live_control_ip", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("ip", ip);
        e.apply();
    }

    public static String getLiveControlIp(Context context){
        SharedPreferences sp = context.getSharedPreferences("live_control_ip", Context.MODE_PRIVATE);
        String ip = sp.getString("ip", "");
        if(!ip.startsWith("http://") && !ip.startsWith("https://"))
            ip = "http://" + ip;
        return ip;
    }

    /**
     * Uses the same file as the live-control address but the key "token", so it does not clash
     * with the general token saved by saveToken in "selmenix_token".
     */
    public static void saveLiveControlToken(Context context, String token){
        SharedPreferences sp = context.getSharedPreferences("live_control_ip", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("token", token);
        e.apply();
    }

    public static String getLiveControlToken(Context context){
        SharedPreferences sp = context.getSharedPreferences("live_control_ip", Context.MODE_PRIVATE);
        String token = sp.getString("token", "");
        return token;
    }

    /**
     * Returns "admin" unless a "userName" entry exists in the "live_control_ip" file; no method
     * here writes that key.
     */
    public static String getLiveControlUser(Context context){
        SharedPreferences sp = context.getSharedPreferences("live_control_ip", Context.MODE_PRIVATE);
        String userName = sp.getString("userName", "admin");
        return userName;
    }

    /**
     * Like the user name, this returns "admin" unless a "password" entry exists in the
     * "live_control_ip" file.
     */
    public static String getLiveControlPassword(Context context){
        SharedPreferences sp = context.getSharedPreferences("live_control_ip", Context.MODE_PRIVATE);
        String password = sp.getString("password", "admin");
        return password;
    }
}
