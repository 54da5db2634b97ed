/*
 * Logs a user in by mobile number, caches the returned profile and role list in shared
 * preferences, and then opens one of three screens chosen by a numeric type. Access to those
 * screens depends on the cached user type and roles. init must run first with a Context, because
 * go starts every activity through the static context. submit skips the network call whenever
 * "rolesIds" is already cached. isRole reads the same "rolesIds" entry that a successful login
 * writes.
 */
package com.unicom.cleverparty.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unicom.cleverparty.bean.ResultBaseBeanLi;
import com.unicom.cleverparty.bean.UserBean;
import com.unicom.cleverparty.ui.home.MyMapActivityLi;
import com.unicom.cleverparty.ui.home.SpecialInfoAdminActivity;
import com.unicom.cleverparty.ui.home.SpecialInfoUserActivity;
import com.unicom.cleverparty.ui.home.TxlActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

public class ShuLianLoginUtil {
    /**
     * Singleton instance; it is created only by the first init call.
     */
    static ShuLianLoginUtil sShuLianLoginUtil ;
    /**
     * Static context shared by all the static methods; go calls startActivity on it, so it must be
     * set before submit or go runs.
     */
    private static Context context;
    /**
     * Only the first call creates the instance and stores its context; later calls with another
     * Context change nothing.
     */
    public static void init(Context context){
        if(sShuLianLoginUtil == null){
            sShuLianLoginUtil = new ShuLianLoginUtil(context);
        }
    }
    public static ShuLianLoginUtil getShuLianLoginUtil(){
        return sShuLianLoginUtil;
    }
    /**
     * Each construction overwrites the shared static context, so building an instance directly
     * replaces the context that go uses.
     */
    public ShuLianLoginUtil(Context context) {
        this.context = context;
    }
    /**
     * A non-null cached "rolesIds" counts as already logged in: go runs at once and mobile is
     * ignored; otherwise go runs only after a successful login response.
     */
    public static  void submit( String mobile, final int type){

        if( SharedPreferencesUtils.getParams("rolesIds",null)!=null){
            ShuLianLoginUtil.go( type);
        }else {
            // The code field is sent empty, so the server is asked to log in by mobile alone.
            login("http://" + Common.HOST + ":8080/zhdj/mLogin.do", mobile, "", new OkhttpUtils.ResultCallback() {
                @Override
                public void onResponse(String body) {
                    if (body != null) {
                                Log.i("", "---00--" + body);
                                try {

                                    ResultBaseBeanLi resultBaseBean = (ResultBaseBeanLi) GsonUtil.getObject(body, ResultBaseBeanLi.class);
                                    // Only a parsed response whose code equals "000" counts as
                                    // success; the data field is turned back into JSON and parsed
                                    // as UserBean.
                                    if (resultBaseBean != null && "000".equals(resultBaseBean.getCode())) {
                                        String resultdatastring = GsonUtils.toJson(resultBaseBean.getData());
                                        UserBean userBean = GsonUtils.getBean(resultdatastring, UserBean.class);
                                        // go reads "type" from these keys, and isRole and submit
                                        // read "rolesIds".
                                        SharedPreferencesUtils.setParams("userName", userBean.getUserName());
                                        SharedPreferencesUtils.setParams("userId", userBean.getUserId());
                                        SharedPreferencesUtils.setParams("orgid", userBean.getOrgaId());
                                        SharedPreferencesUtils.setParams("type", userBean.getType());
                                        SharedPreferencesUtils.setParams("mobile", userBean.getMobile());
                                        SharedPreferencesUtils.saveStringArray("rolesIds", userBean.getRoleIds());
                                        SharedPreferencesUtils.setParams("orgName", userBean.getOrgaName());
                                        // go runs after every value is stored, so its type and
                                        // role checks see the new user.
                                        ShuLianLoginUtil.go(type);
                                    }else {
                                        Tools.showToast("数据异常!");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Tools.showToast("数据异常!");
                                }
                    }else {
                        Tools.showToast("数据异常!");
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                            // After a network failure nothing new is cached, so the next submit
                            // tries to log in again.
                            Tools.showToast("网络异常，请稍后再试或联系管理员!");
                }
            });
        }
    }
    /**
     * Sends mobile and code as an asynchronous form POST; the outcome arrives later through
     * callback.
     */
    public static void login(String url,String mobile,String code, OkhttpUtils.ResultCallback callback)  {
        HashMap<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("code",code);
        Log.i("TAG", "--login-66-"+mobile);
        try {
            OkhttpUtils.postAsyncForm(url, params, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 opens TxlActivity, type 2 opens the admin or user info screen, and type 3 opens the
     * map; any other value shows an error toast.
     */
    public static void go(int type) {
        Intent intent_txl;
        Intent intent_info;
        Intent intent_info1;
        Intent intent_map;
        switch (type){
            case 1:

                // With no stored type the default "" differs from "游客", so access is granted.
                if(!SharedPreferencesUtils.getParams("type","").equals("游客")){
                intent_txl = new Intent(context, TxlActivity.class);
                intent_txl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_txl);
                }else {
                    Tools.showToast("你没有权限进入");
                }
                break;
            case 2:
                if(!SharedPreferencesUtils.getParams("type","").equals("游客")){
                // Holding any one of the listed SMS roles selects the admin screen; every other
                // non-"游客" user gets the user screen.
                if (isRole("SMS_MANAGER")||isRole("SMS_DIRECTOR_MESSAGER")||
                        isRole("SMS_DEPT_LEADER")||isRole("SMS_MESSAGER")||
                        isRole("SMS_DIRECTOR_MESSAGER")||isRole("SMS_UNICOM_MANAGER")){
                    intent_info = new Intent(context, SpecialInfoAdminActivity.class);
                    intent_info.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent_info);
                }else {
                    intent_info1 = new Intent(context, SpecialInfoUserActivity.class);
                    intent_info1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent_info1);
                }
                }else {
                    Tools.showToast("你没有权限进入");
                }
                break;
            case 3:
                // The map opens with no type or role check.
                intent_map = new Intent(context, MyMapActivityLi.class);
                intent_map.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent_map);
                break;
            default:
                Tools.showToast("跳转界面错误");
                break;
        }
    }
    /**
     * Scans every key of the stored "rolesIds" map for an exact, case-sensitive match; for
     * example, keys {"SMS_MANAGER"} give true for "SMS_MANAGER" and false for "sms_manager".
     */
    public static boolean isRole(String role){
        boolean back=false;
        HashMap<String,String> roles=  SharedPreferencesUtils.getStringMap("rolesIds");
        Iterator iter = roles.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (entry.getKey().toString().equals(role)) {
                back= true;
            }

        }

        return back;
    }
}
