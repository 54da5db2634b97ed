/*
 * Collects unrelated static helpers for device identity, package version, resource lookup by name,
 * password format checks and sizing a ListView to show all rows. None of them keep state between
 * calls.
 */
package com.js.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 系统相关的工具：设备号、版本名、按名称取资源、密码格式、列表高度。
 */
public class SystemUtil {

    /**
     * 设备号：能读到 IMEI 时用 IMEI，否则用 ANDROID_ID。
     */
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            LogUtil.e("读取IMEI失败：" + e.toString());
        }
        if (imei == null || imei.equals("")) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null; an empty string means neither id was available.
        return imei == null ? "" : imei;
    }

    /**
     * Throws when the package is not found, so callers must handle the exception.
     */
    public static String getVersionName(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * 按类型（mipmap、drawable...）和名称取资源 id，找不到时为 0。
     */
    public static int getResourdIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 密码为8至16位小写字母、大写字母和数字的组合。
     */
    public static boolean isCanPASSWORD(String password) {
        // The lookaheads demand at least one lowercase letter, one uppercase letter and one digit,
        // and any other character fails; e.g. Abcdefg1 passes and abcdefg1 does not.
        return password != null && password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{8,16}$");
    }

    /**
     * 按内容设置列表的高度（量出每一行，加上分隔线）。
     */
    public static void setListViewHeight(BaseAdapter adapter, ListView listView) {
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, without a recycled view, so it can be measured; this costs
            // a full row build per item.
            View item = adapter.getView(i, null, listView);
            // UNSPECIFIED lets each row report its natural height regardless of the list width.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers; e.g. three 100-pixel rows with 2-pixel dividers give 304.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
