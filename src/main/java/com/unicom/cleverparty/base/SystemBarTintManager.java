/*
 * Colours the status bar area by adding a plain View, as tall as the system status bar, to the top
 * of the activity's decor view, hidden until enabled. The MIUI check runs once, in the static
 * block, when the class is loaded. Dark status bar text is requested through MIUI window members
 * looked up by reflection.
 */
package com.unicom.cleverparty.base;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏着色：在窗口顶部放一条与状态栏同高的View，按需显示并设置颜色
 */
public class SystemBarTintManager {

    /**
     * 是否为MIUI系统（有MIUI的窗口参数类）
     */
    public static boolean sIsMiui;

    static {
        try {
            // Catching Throwable treats a missing class or any load failure as not MIUI.
            Class.forName("android.view.MiuiWindowManager$LayoutParams");
            sIsMiui = true;
        } catch (Throwable e) {
            sIsMiui = false;
        }
    }

    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mStatusBarTintView);
    }

    private static int getStatusBarHeight(Resources res) {
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, which gives a zero-height
        // strip.
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 是否显示状态栏着色
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 状态栏着色资源
     */
    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }

    /**
     * MIUI状态栏深色字体
     */
    public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        Window window = activity.getWindow();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The flag is the mask in both cases: dark mode sets those bits, and value 0 clears
            // them. On a system without these classes or methods, the exception is printed and
            // nothing changes.
            extraFlagField.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
