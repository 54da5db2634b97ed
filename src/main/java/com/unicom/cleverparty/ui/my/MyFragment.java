/*
 * Builds the profile tab: it shows the stored user name and org name and handles four entries,
 * which are feedback, share, update check and logout. onCreateView inflates the layout once, keeps
 * it in mView, then runs setFindViewById, setListener and setControl in that order, because
 * listeners and text need the looked-up views. Every click goes to onClick, which opens
 * MyBackActivity, shows a DialogShare, runs UpdateManager, or clears the stored login and returns
 * to LoginActivity. Each time the tab resumes, a browse record is logged through the base class.
 */
package com.unicom.cleverparty.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.LoginActivity;
import com.unicom.cleverparty.base.MyApplication;
import com.unicom.cleverparty.base.MyBaseFragment;
import com.unicom.cleverparty.net.interfaces.MyViewInterface;
import com.unicom.cleverparty.net.presents.MyFragmentPresenter;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.UpdateManager;

public class MyFragment extends MyBaseFragment<MyViewInterface, MyFragmentPresenter> implements MyViewInterface
        , View.OnClickListener {

    private String TAG = "MyFragment";
    /**
     * Taken from the application singleton so logout can clear its main-screen-live flag.
     */
    private MyApplication mApplication = MyApplication.getInstance();

    private View mView;
    private RelativeLayout rl_share;
    private RelativeLayout rl_update;
    private Context context;
    private UpdateManager manager;
    private DialogShare dialogShare;
    private RelativeLayout rl_back;
    private TextView tv_mobile;
    private TextView tv_name;
    private Button btn_exit;
    private TextView tv_my_mb;
    private TextView tv_my_time;
    private TextView tv_my_name;
    private TextView tv_my_zw;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        // When the fragment's view is rebuilt, the cached view is reused instead of inflated
        // again. It must first be detached from its old parent, because Android throws when a view
        // that already has a parent is added to another container. The reused view keeps the text
        // set at first creation, since setControl is not rerun.
        if (mView != null) {
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
            }
            return mView;
        }

        mView = inflater.inflate(R.layout.fragment_my, container, false);
        setFindViewById(mView);
        setListener();
        setControl();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the visit under code "112" every time the tab comes to the front, not just when it
        // is first created.
        saveBrowserLog("112","我的");
    }

    private void setFindViewById(View mView) {
        rl_share = (RelativeLayout) mView.findViewById(R.id.rl_share);
        rl_update = (RelativeLayout) mView.findViewById(R.id.rl_update);
        rl_back = (RelativeLayout) mView.findViewById(R.id.rl_back);
        tv_mobile = (TextView) mView.findViewById(R.id.tv_mobile);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        tv_my_mb = (TextView) mView.findViewById(R.id.tv_my_mb);
        tv_my_time = (TextView) mView.findViewById(R.id.tv_my_time);
        tv_my_name = (TextView) mView.findViewById(R.id.tv_my_name);
        tv_my_zw = (TextView) mView.findViewById(R.id.tv_my_zw);
        btn_exit = (Button) mView.findViewById(R.id.btn_exit);
    }


    private void setListener() {
        rl_share.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
    }

    private int dp2px(int dp) {
        // Scales by the display density and truncates to int; for example, 16dp at density 2.0
        // gives 32px, and 15dp at density 1.5 gives 22.5, stored as 22.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }

    private void setControl() {
        // Null is the default, so when no value is stored the TextView shows empty text.
        tv_my_name.setText((String) SharedPreferencesUtils.getParams("userName", null));
        tv_my_zw.setText((String) SharedPreferencesUtils.getParams("orgName", null));
    }

    @Override
    public void fetchedData(Object data, int flag) {

    }

    @Override
    public void fetchedData(boolean isSuccess) {

    }

    @Override
    public void showToast(String info) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected MyFragmentPresenter creatPresenter() {
        return null;
    }

    @Override
    protected void handleMsg(Message mMessage) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                Intent i = new Intent(context, MyBackActivity.class);
                context.startActivity(i);
                break;
            case R.id.rl_share:

                // A new dialog is created on each tap, so the QR image load starts again each
                // time.
                dialogShare = new DialogShare(context);
                dialogShare.show();
                break;
            case R.id.rl_update:
                UpdateManager manager = new UpdateManager(context, "dyjyrhpt_android");
                manager.checkUpdateInfo();
                break;
            case R.id.btn_exit:
                // Logout resets more stored fields than the feedback screen's expired-session
                // path, including fangke and type, and stores null rather than an empty array for
                // rolesIds.
                SharedPreferencesUtils.setParams("firstTime", false);
                SharedPreferencesUtils.setParams("userName", "");
                SharedPreferencesUtils.setParams("userId", "");
                SharedPreferencesUtils.setParams("orgid", "");
                SharedPreferencesUtils.setParams("mobile", "");
                SharedPreferencesUtils.saveStringArray("rolesIds", null);
                SharedPreferencesUtils.setParams("orgName", "");
                SharedPreferencesUtils.setParams("fangke", "");
                SharedPreferencesUtils.setParams("type", "");

                Intent inte = new Intent(context, LoginActivity.class);
                // The login screen is started before the host activity finishes, so the user lands
                // on it instead of leaving the app.
                startActivity(inte);
                mApplication.setmMainIsLive(false);
                getActivity().finish();
                break;
        }
    }

}
