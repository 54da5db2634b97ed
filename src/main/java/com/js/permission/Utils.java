/*
 * Wraps Android runtime permission checks and requests in two modes. In the first, a single
 * permission is chosen by a small numeric code that also serves as its request code. In the
 * second, a fixed group of five permissions is requested together under CODE_MULTI, and only the
 * ones still denied are asked for. The activity must pass its onRequestPermissionsResult arguments
 * to requestPermissionsResult, which calls back the activity itself when it implements
 * PermissionGrant and every result is granted.
 */
package com.js.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限。单个权限按编号申请：1 存储，2 读取设备信息，3 相机；requestCode 就是编号。
 * 多个权限一起申请时 requestCode 为 CODE_MULTI。
 */
public class Utils {

    public static final int CODE_MULTI = 100;

    /**
     * Indexed by the single-permission code, so entries 1 to 3 line up with storage, phone state
     * and camera; a code outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] PERMISSIONS = {
            "",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    /**
     * The group checked and requested by the multi methods; unlike the single table it adds fine
     * and coarse location.
     */
    private static final String[] MULTI_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 权限全部获得时回调。
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static boolean checkPermission(Activity activity, int code) {
        return ContextCompat.checkSelfPermission(activity, PERMISSIONS[code]) == PackageManager.PERMISSION_GRANTED;
    }

    public static void setPermission(Activity activity, int code) {
        // The answer arrives later in the activity's onRequestPermissionsResult, with requestCode
        // equal to code.
        ActivityCompat.requestPermissions(activity, new String[]{PERMISSIONS[code]}, code);
    }

    /**
     * 已有权限时返回 true；没有时发起申请并返回 false。
     */
    public static boolean requestPermission(Activity activity, int code) {
        if (checkPermission(activity, code)) {
            return true;
        }
        setPermission(activity, code);
        return false;
    }

    public static boolean checkMultiPermissions(Activity activity) {
        return getDenied(activity).isEmpty();
    }

    public static void requestMultiPermissions(Activity activity) {
        List<String> denied = getDenied(activity);
        if (!denied.isEmpty()) {
            // Asks only for the still-denied subset; when nothing is denied no request is made and
            // no callback follows.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), CODE_MULTI);
        }
    }

    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> denied = getDenied(activity);
        if (denied.isEmpty()) {
            // Everything is already granted, so the callback runs at once, synchronously, with
            // CODE_MULTI instead of waiting for a system result.
            grant.onPermissionGranted(CODE_MULTI);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), CODE_MULTI);
        }
    }

    /**
     * 在 Activity 的 onRequestPermissionsResult 里调用：全部同意时回调 PermissionGrant，否则提示。
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A single refusal shows the toast and stops, so the callback runs only when every result
        // is granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "未获得所需权限，部分功能无法使用", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // An empty result array does not count as granted; the callback target is the activity
        // itself, and only when it implements PermissionGrant.
        if (grantResults.length > 0 && activity instanceof PermissionGrant) {
            ((PermissionGrant) activity).onPermissionGranted(requestCode);
        }
    }

    /**
     * Returns the members of MULTI_PERMISSIONS not yet granted, in table order; an empty list
     * means all are granted.
     */
    private static List<String> getDenied(Activity activity) {
        List<String> denied = new ArrayList<String>();
        for (String p : MULTI_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }
}
