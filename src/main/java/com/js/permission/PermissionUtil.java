/*
 * Helpers for Android runtime permissions: they check permissions, ask the system for missing ones
 * under request code 321, and show a dialog that sends the user to the app's settings screen.
 * Below API 23 nothing is checked or requested, and the checks report success. The user's answer
 * arrives later in the activity's onRequestPermissionsResult, not in these methods' return values.
 */
package com.js.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil
{
	public AlertDialog dialog;
	/**
	 * Permissions checked and requested together by FirstRequestPermission and CheckAllPermission.
	 */
	public static  String[] permissions={
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CAMERA,
			Manifest.permission.CALL_PHONE,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION
	};
	public static final int REQUEST_PERMISSION = 321;

	/**
	 * Requests only the given permission when it is not granted and returns false; returns true
	 * when it is already granted or below API 23.
	 */
	public static boolean	CheckPermission( Activity activity,String permission){
		if (Build.VERSION.SDK_INT >= 23)
		{

			int hasPermission = ContextCompat.checkSelfPermission(activity,permission);
			if (hasPermission != PackageManager.PERMISSION_GRANTED) {

				String permissions[] = {permission};

				ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION);
				return false;
			} 

		}
		return true;
	}

	/**
	 * Returns true in every branch; it sends one request for the whole array as soon as the first
	 * missing permission is found.
	 */
	public static boolean	FirstRequestPermission( Activity activity){
		if (Build.VERSION.SDK_INT >= 23){
			for (int i=0;i<permissions.length;i++){
				int hasPermission = ContextCompat.checkSelfPermission(activity,permissions[i]);
				if (hasPermission != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(activity,permissions, REQUEST_PERMISSION);
					return true;
				}

			}
		}

		return true;
	}
	/**
	 * Works like FirstRequestPermission, but returns false when any permission is missing, after
	 * requesting the full array.
	 */
	public static boolean	CheckAllPermission( Activity activity){
		boolean flag=true;

		if (Build.VERSION.SDK_INT >= 23){

			for (int i=0;i<permissions.length;i++){
				int hasPermission = ContextCompat.checkSelfPermission(activity,permissions[i]);
				if (hasPermission != PackageManager.PERMISSION_GRANTED) {
					flag=false;
					ActivityCompat.requestPermissions(activity,permissions, REQUEST_PERMISSION);
					return false;
				}

			}

		}




		return flag;
	}

	public static void showPermissionSetting(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("系统权限不可用")
				.setMessage("由于智慧党建需要拥有电话会议功能，需要开启拨打电话，照相机，录音功能；\n否则，您将无法正常使用智慧党建")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						goToAppSetting(activity);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).setCancelable(false).show();


	}

	/**
	 * Opens this app's system details page with request code 123, where the user can grant
	 * permissions denied earlier.
	 */
	public static void goToAppSetting(Activity activity) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package",activity.getPackageName(), null);
		intent.setData(uri);
		activity.startActivityForResult(intent, 123);
	}
	
}
