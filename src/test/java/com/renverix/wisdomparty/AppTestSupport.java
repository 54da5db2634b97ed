package com.renverix.wisdomparty;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.js.util.OkHttp;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;
import replacement.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the app's tests: the server, waiting for answers, the signed-in member, what a screen shows. */
public class AppTestSupport {
    private static ReplacementServer server;

    /** The replacement server with its store back at the seed. */
    public static ReplacementServer server() {
        server = ReplacementServer.start();
        return server;
    }

    /** The store of the server that server() started. */
    public static Store store() {
        return server.store;
    }

    /** A member of the server's store by login name. */
    public static JsonObject member(String loginName) {
        return store().find("appMembers", "login_name", loginName);
    }

    /** Runs the main looper until the condition holds (server answers come back on okhttp's threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        waitUntil(condition, null);
    }

    private static void waitUntil(Callable<Boolean> condition, Callable<String> state) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        try {
            fail("condition not met in time" + (state == null ? "" : ": " + state.call()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets answers already on their way arrive and be handled. */
    public static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until some visible text under the view contains the given text. */
    public static void waitForText(final View root, final String text) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(root).toString().contains(text);
            }
        }, new Callable<String>() {
            public String call() {
                return "no \"" + text + "\" in " + texts(root);
            }
        });
    }

    /** Waits until the server has been asked for a path. */
    public static void waitForCall(final ReplacementServer server, final String path) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.called(path);
            }
        });
    }

    /** Waits until the server has been asked for a path the given number of times. */
    public static void waitForCalls(final ReplacementServer server, final String path, final int times) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                int n = 0;
                synchronized (server.log) {
                    for (String l : server.log) {
                        if (l.contains(path)) {
                            n++;
                        }
                    }
                }
                return n >= times;
            }
        });
    }

    /** Waits until a list of the server's store has the given size. */
    public static void waitForSize(final ReplacementServer server, final String list, final int size) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.store) {
                    return server.store.list(list).size() == size;
                }
            }
        });
    }

    public static JsonArray list(ReplacementServer server, String name) {
        synchronized (server.store) {
            return server.store.list(name);
        }
    }

    /** Signs the member in at the server, as another device would, and returns the reply. */
    public static String serverLogin(String loginName, String password) {
        return OkHttp.postSync(OkHttp.builder().add("username", loginName).add("password", password).build(),
                "https://api.partyapp.example/djapi/userLogin");
    }

    /** Signs the member in and keeps the reply as LoginActivity does ("userinfo", "isLogin"); returns the member's id. */
    public static String signIn(String loginName, String password) {
        UserInfo info = GsonUtils.getBean(serverLogin(loginName, password), UserInfo.class);
        UserInfo.saveUserInfo(info);
        MyApplication.getInstance().setBoolean("isLogin", true);
        return info.getData().getMember().getMember_id();
    }

    /** Signs the seeded member 张三 (13800000001) in. */
    public static String signIn() {
        return signIn("13800000001", "Zs123456");
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Checks that the screen shows each of the texts. */
    public static void assertShows(View root, String... expected) {
        List<String> shown = texts(root);
        for (String e : expected) {
            if (!shown.contains(e)) {
                fail("no \"" + e + "\" in " + shown);
            }
        }
    }

    /** The shown text view whose text is the given text, or null. */
    public static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows a fragment in a plain activity, as a tab of another screen would. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The first view of a class under a view, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks an item of a list or grid as a tap does. */
    public static void clickItem(AdapterView<?> list, int position) {
        View item = list.getAdapter().getView(position, null, list);
        list.performItemClick(item, position, list.getAdapter().getItemId(position));
    }

    /** The popup window shown last. */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
