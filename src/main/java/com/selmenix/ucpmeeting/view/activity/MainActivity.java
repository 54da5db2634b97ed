/*
 * Hosts a main page, chosen by an intent extra, together with an outgoing-call panel and an
 * incoming-call panel that all share one container and take turns being visible. initView
 * registers the activity as the SDK's make-call, meeting-status and call-operation listener, and
 * those callbacks open and close the panels through showOrHideFragment. Key presses go first to
 * whichever panel is visible. Once the inherited face service connects, the device is initialized
 * with the user's own number and nickname. Runtime permission requests and setup of the face debug
 * log file are handled here as well.
 */
package com.selmenix.ucpmeeting.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.entity.IMeetingBasicBean;
import com.selmenix.longshinelib.entity.IResultBean;
import com.selmenix.longshinelib.entity.IUserBasicBean;
import com.selmenix.longshinelib.listener.IResultCallback;
import com.selmenix.longshinelib.listener.MeetingStatueListener;
import com.selmenix.longshinelib.listener.OnCallOperationCallback;
import com.selmenix.longshinelib.listener.OnMakeCallCallback;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.utils.MyToast;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.selmenix.longshinelib.view.paradise.CallActivity;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.fragment.BaseFragment;
import com.selmenix.ucpmeeting.view.fragment.CallFragment;
import com.selmenix.ucpmeeting.view.fragment.CallInFragment;
import com.selmenix.ucpmeeting.view.fragment.CallOutFragment;
import com.selmenix.ucpmeeting.view.fragment.HomeFragment;
import com.selmenix.ucpmeeting.view.fragment.MeetingPatrol2Fragment;
import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.api.FaceActivity;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceLogger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * desc:主页面，承载主Fragment及呼入、呼出Fragment
 */
public class MainActivity extends FaceActivity implements OnMakeCallCallback, MeetingStatueListener ,OnCallOperationCallback {
    /**
     * Values of the "Fragment" intent extra that initView maps to HomeFragment, CallFragment and
     * MeetingPatrol2Fragment; no other value assigns mainFragment.
     */
    private static final int HOME_FRAGMENT = 1;
    private static final int CALL_FRAGMENT = 2;
    private static final int MEETING_PATROL = 3;
    private int fragmentType;
    /**
     * The page shown whenever no call panel is visible; showOrHideFragment always hides it when a
     * panel opens and shows it again when a panel closes.
     */
    private BaseFragment mainFragment;
    private CallOutFragment mCallOutFragment;
    private CallInFragment mCallInFragment;
    public FragmentManager manager;
    private List<IMeetingBasicBean> list;
    private int selfId;
    /**
     * Prefix for the face-state log line in onFaceStateChanged.
     */
    private String TAG = "newSdk__Test=================";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面始终保持亮屏状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        Logger.e("on DemoMainActivity onCreate");

        //动态权限申请
        if(checkPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)&&checkPermission(this,Manifest.permission.CAMERA)){
            // Runs only if storage and camera are already granted; otherwise the same logging
            // setup runs later in onRequestPermissionsResult, and only if the user grants both.
            FaceLogger.setLogLevel(Log.DEBUG);
            try {
                // Writes to external storage under logger/faceLogs.txt; a failure is only printed,
                // so onCreate continues.
                FaceLogger.setLogFileLocation(Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + File.separatorChar + "logger", "faceLogs.txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Code 222 is the case handled in onRequestPermissionsResult, which reads
            // grantResults[0] as storage and grantResults[1] as camera, matching this array order.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},222);
        }


        // Loaded whether or not the permissions above were granted.
        Config.getInstance().initConfig("Config4Phone.json",getApplicationContext());


        // The layout must exist before initView, because every fragment is added to
        // R.id.main_container.
        setContentView(R.layout.lib_activity_main);
        // Falls back to HOME_FRAGMENT when the launching intent has no such extra.
        fragmentType = getIntent().getIntExtra("Fragment", HOME_FRAGMENT);
        initView();
    }


    @Override
    protected void onStart() {
        super.onStart();
        Logger.e("on DemoMainActivity onStart fragmentType " + fragmentType);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("on DemoMainActivity onResume");

    }

    @Override
    protected void onPause() {
        Logger.e("on DemoMainActivity onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logger.e("on DemoMainActivity onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger.e("on DemoMainActivity onDestroy");
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // If the screen is off, a wake lock with ACQUIRE_CAUSES_WAKEUP turns it on at acquire
        // time, so the lock can be released straight away.
        if (!pm.isScreenOn()) {
            //点亮屏幕
            @SuppressLint("InvalidWakeLockTag") @SuppressWarnings("deprecation")
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wl.acquire();
            wl.release();
        }

        Logger.e("on DemoMainActivity onNewIntent");

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Logger.e("on DemoMainActivity onSaveInstanceState");

    }

    /**
     * 初始化视图
     */
    private void initView() {
        //初始化FragmentManager
        manager = getSupportFragmentManager();
        //获取展示Fragment的类型
        if (fragmentType == HOME_FRAGMENT) {
            mainFragment = new HomeFragment();
        } else if (fragmentType == CALL_FRAGMENT){
            mainFragment = new CallFragment();
        }else if (fragmentType == MEETING_PATROL){
            mainFragment = new MeetingPatrol2Fragment();
        }
        //设置呼出Fragment
        mCallOutFragment = new CallOutFragment();
        //设置呼入Fragment
        mCallInFragment = new CallInFragment();
        //默认展示Fragment
        manager.beginTransaction().add(R.id.main_container, mainFragment).commit();
        //展示呼出Fragment，默认隐藏
        manager.beginTransaction().hide(mainFragment).add(R.id.main_container, mCallOutFragment).commit();
        // With the previous commit, this adds the call-out panel and leaves it hidden with
        // mainFragment shown; the next two commits do the same for the call-in panel, so both
        // panels start added but hidden.
        manager.beginTransaction().hide(mCallOutFragment).show(mainFragment).commit();
        //展示呼入Fragment，默认隐藏
        manager.beginTransaction().hide(mainFragment).add(R.id.main_container, mCallInFragment).commit();
        manager.beginTransaction().hide(mCallInFragment).show(mainFragment).commit();

        //呼叫监听器
        SelmenixLibSDK.getInstance().setOnMakeCallCallback(this);
        // Registered after both panels are created, because the callbacks below call their setters
        // and isHidden.
        SelmenixLibSDK.getInstance().setMeetingStatueListener(this);
        SelmenixLibSDK.getInstance().setOnCallOperationCallback(this);

    }

    /**
     * 根据用户号码发起通话
     */
    public void makeCallByUserNumber(String number) {
        // On success, msg is JSON for an IResultBean whose message is itself JSON carrying
        // nickname and meetingId; both go to the call-out panel before it is shown. A failure is
        // only logged and no panel opens.
        SelmenixLibSDK.getInstance().makeCallByUserNumber(this, number, new IResultCallback() {
            @Override
            public void onSuccess(String msg) {
                Logger.e("makeCallByUserNumber " + msg);
                IResultBean iResultBean = JSON.parseObject(msg, IResultBean.class);
                JSONObject jsonObject = JSONObject.parseObject(iResultBean.getMessage());
                String nickname = jsonObject.getString("nickname");
                int meetingId = jsonObject.getInteger("meetingId");
                mCallOutFragment.setMeetingId(meetingId);
                mCallOutFragment.setNickname(nickname);
                showCallOutFragment();
            }

            @Override
            public void onFail(String error) {
                Logger.e("makeCallByUserNumber " + error);
            }
        });
    }


    /**
     * 根据用户基本信息bean发起通话
     */
    public void makeCallByUserBasic(IUserBasicBean userBasicBean) {

        // Follows the same success path as makeCallByUserNumber, starting from a user bean instead
        // of a number.
        SelmenixLibSDK.getInstance().makeCallByUserBasicBean(this, userBasicBean, new IResultCallback() {

            @Override
            public void onSuccess(String msg) {
                Logger.e("makeCallByUserNumber " + msg);
                IResultBean iResultBean = JSON.parseObject(msg, IResultBean.class);
                JSONObject jsonObject = JSONObject.parseObject(iResultBean.getMessage());
                String nickname = jsonObject.getString("nickname");
                int meetingId = jsonObject.getInteger("meetingId");
                mCallOutFragment.setMeetingId(meetingId);
                mCallOutFragment.setNickname(nickname);
                showCallOutFragment();

            }

            @Override
            public void onFail(String error) {
                Logger.e("makeCallByUserNumber " + error);
            }
        });
    }

    /**
     * 捕获按键事件
     * <p>
     * 优先交由当前可见的呼出、呼入或通话Fragment处理。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks the call-out panel first, then the call-in panel, and returns the panel's result
        // as is; only a visible CallFragment main page that returns false falls back to the
        // default key handling.
        if (!mCallOutFragment.isHidden()){
            return mCallOutFragment.onKeyDown(keyCode, event);
        }else if (!mCallInFragment.isHidden()){
            return mCallInFragment.onKeyDown(keyCode, event);
        }else if (mainFragment instanceof CallFragment && !mainFragment.isHidden()){
            boolean result = ((CallFragment) mainFragment).onKeyDown(keyCode, event);
            if (result){
                return result;
            }else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 捕获返回事件按钮
     * <p>
     * 设置动画效果的Activity关闭
     */
    @Override
    public void onBackPressed() {
        // The transition is overridden right after finish so the closing animation uses
        // R.anim.enter and R.anim.exit.
        finish();
        this.overridePendingTransition(R.anim.enter, R.anim.exit);
    }




    /**
     * 编写自己的Fragment隐藏或显示逻辑
     */
    public void showOrHideFragment(Boolean isShowCallFragment, Fragment fragment) {
        // true hides mainFragment and shows fragment; false hides fragment and shows mainFragment.
        // For example, (false, mCallInFragment) runs hide(mCallInFragment).show(mainFragment). A
        // fragment not yet added is added, then either mainFragment or the new fragment itself is
        // hidden.
        hideSoftKeyboard();
        //设置页面竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // commitAllowingStateLoss lets SDK callbacks switch panels after the state has been saved,
        // at the cost of losing that change if the activity is recreated.
        if (fragment.isAdded()) {
            manager.beginTransaction().hide(isShowCallFragment ? mainFragment : fragment)
                    .show(isShowCallFragment ? fragment : mainFragment).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().add(R.id.main_container, fragment).
                    hide(isShowCallFragment ? mainFragment : fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 展示呼出fragment
     */
    public void showCallOutFragment() {
        showOrHideFragment(true, mCallOutFragment);
    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to hide the keyboard from.
        if (getCurrentFocus() != null) {
            // 隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Issues at most one request per call, for the first missing permission in the order camera,
     * audio, phone state, read storage, write storage; the camera request also asks for audio.
     * Request code 0 ends up in the default branch of onRequestPermissionsResult.
     */
    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 0);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 0);

        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }


    @Override
    public void onUserInvite(int meetingId, int fromId, String nickname) {
        Logger.e("mainactivity onUserInvite fromId " + fromId);
        // The panel needs the meeting, caller id and nickname before it is shown, because refuse
        // and acceptCalled are later called with the meeting and caller ids.
        mCallInFragment.setMeetingId(meetingId);
        mCallInFragment.setFromId(fromId);
        mCallInFragment.setNickName(nickname);
        showOrHideFragment(true, mCallInFragment);
    }

    @Override
    public void onAccepterCallback(int meeting) {
        // Closes the call-in panel, then enters the meeting; both outcomes of goToMeeting are
        // ignored.
        showOrHideFragment(false, mCallInFragment);
        SelmenixLibSDK.getInstance().goToMeeting(this, meeting, new IResultCallback() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    @Override
    public void onResufeCallback(int meeting) {
        // The toast is shown before the call-out panel closes and the call is cancelled for this
        // meeting id.
        MyToast.showToast(this, "通话被拒绝");
        showOrHideFragment(false, mCallOutFragment);
        SelmenixLibSDK.getInstance().cancelCall(this, meeting);
    }

    @Override
    public void onCallTimeout() {
        MyToast.showLongToast(this,"对方无人接听");
        // Closes the panel only if it is still visible, so a panel already closed by another
        // callback is left alone and the view does not change.
        if (!mCallOutFragment.isHidden()){
            showOrHideFragment(false, mCallOutFragment);
        }
    }

    @Override
    public void onMeetingStatue(int meeting, int statue) {
        Logger.e("onMeetingStatue meeting " + meeting+" ,statue " + statue);
        // Only status 2 closes the panels, each only if visible; every status, 2 included, then
        // refreshes a HomeFragment main page.
        if (statue == 2){
            if (!mCallOutFragment.isHidden()) {
                showOrHideFragment(false, mCallOutFragment);
            }

            if (!mCallInFragment.isHidden()){
                showOrHideFragment(false, mCallInFragment);
            }
        }

        if (mainFragment instanceof HomeFragment) {
            ((HomeFragment) mainFragment).onRefresh();
        }

    }

    public void refuse(int meetingId,int fromId) {
        // The SDK is told of the refusal before the panel closes, and this runs whether or not the
        // panel is visible.
        SelmenixLibSDK.getInstance().refuse(this, meetingId,fromId);
        if (!mCallInFragment.isHidden()){
            showOrHideFragment(false, mCallInFragment);
        }
    }

    public void acceptCalled(int meetingId,int fromId) {
        // Acceptance is sent first, the panel closes, and only then is the meeting entered;
        // goToMeeting results are ignored.
        SelmenixLibSDK.getInstance().acceptCalled(this, meetingId,fromId);
        if (!mCallInFragment.isHidden()){
            showOrHideFragment(false, mCallInFragment);
        }
        SelmenixLibSDK.getInstance().goToMeeting(this, meetingId, new IResultCallback() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    @Override
    public void onResufe() {
        // Closes the incoming panel on an onResufe callback, and only if it is still open.
        if (!mCallInFragment.isHidden()){
            showOrHideFragment(false, mCallInFragment);
        }
    }

    @Override
    public void onCancel() {
        // Cancel affects only the outgoing panel.
        if (!mCallOutFragment.isHidden()){
            showOrHideFragment(false,mCallOutFragment);
        }
    }

    @Override
    public void onTimeOutCancel(int meetingId) {
        // The meetingId argument is not checked, so a timeout closes whichever invite the call-in
        // panel is showing.
        if (!mCallInFragment.isHidden()){
            showOrHideFragment(false, mCallInFragment);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // device comes from FaceActivity; registration is turned off before initialize, and the
        // account number is the self id turned into a string with ""+.
        device.setRegisterEnabled(false);
        Intent callIntent = new Intent(getApplicationContext(), CallActivity.class);
        //用本人号码和昵称初始化设备
        device.initialize(getApplicationContext(), new Config.AccountBuilder()
                .setCallIntent(callIntent)
                .setNumber(""+ UcpDataUtil.getSelfId(MainActivity.this))
                .setDisplayName(UcpDataUtil.getSelfNickname(MainActivity.this))
                .build());
    }


    @Override
    public void onFaceStateChanged(IFaceService.FaceServiceState state, FaceClient.ErrorCodes errorCodes) {
        Logger.i(TAG + "onFaceStateChanged: " + state.name());
    }

    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        // On API 23 and above, Context.checkSelfPermission is called through reflection and any
        // reflection failure counts as not granted; below 23, PackageManager is asked about this
        // package. In both cases the method returns true only for PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 23) {//如果 SDK 版本 大于等于23

            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int  permissionResult = (int) method.invoke(context, permission);
                result = permissionResult == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode){
            case 222:
                //请求被中断时结果为空
                if (grantResults.length < 2) {
                    break;
                }
                boolean storageGranted=false;
                boolean cameraGranted = false;
                if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    storageGranted = true;
                }else {
                    Toast.makeText(this, "很遗憾您把存储权限禁用了，无法打开相册。",Toast.LENGTH_SHORT).show();
                }
                if(grantResults[1]==PackageManager.PERMISSION_GRANTED){
                    cameraGranted = true;
                }else {
                    Toast.makeText(this, "很遗憾您把相机权限禁用了，无法打开照相机。",Toast.LENGTH_SHORT).show();
                }
                // Each denial already showed its own toast; logging is set up only when both
                // permissions are granted, as in onCreate.
                if(storageGranted&&cameraGranted){
                    FaceLogger.setLogLevel(Log.DEBUG);
                    try {
                        FaceLogger.setLogFileLocation(Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                + File.separatorChar + "logger", "faceLogs.txt");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // Any other code, including 0 from checkPermission(), goes to the base class.
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }

    }
}
