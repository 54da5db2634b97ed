package com.renverix.wisdomparty.ui;

import android.app.Dialog;
import android.os.Looper;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import replacement.ReplacementServer;
import replacement.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the account screens' tests share: the replacement server, a signed-in member, waiting for replies. */
public final class AccountTestSupport {

    public interface Condition {
        boolean met() throws Exception;
    }

    private static ReplacementServer server;

    private AccountTestSupport() {
    }

    /** The replacement server with its store back at the seed. */
    public static ReplacementServer server() {
        server = ReplacementServer.start();
        return server;
    }

    /** Signs the member in as LoginActivity does: the /djapi/userLogin reply saved as "userinfo", and "isLogin". */
    public static void login(String user, String password) throws Exception {
        String reply = new OkHttpClient().newCall(new Request.Builder().url("https://api.partyapp.example/djapi/userLogin")
                .post(new FormBody.Builder().add("username", user).add("password", password).build()).build())
                .execute().body().string();
        UserInfo.saveUserInfo(GsonUtils.getBean(reply, UserInfo.class));
        MyApplication.getInstance().setBoolean("isLogin", true);
    }

    /** Runs the main looper until the condition holds (replies come back on okhttp's threads). */
    public static void waitFor(Condition c) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.met()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** The store of the server that server() started. */
    public static Store store() {
        return server.store;
    }

    /** A member of the server's store by login name. */
    public static JsonObject member(String loginName) {
        return store().find("appMembers", "login_name", loginName);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
