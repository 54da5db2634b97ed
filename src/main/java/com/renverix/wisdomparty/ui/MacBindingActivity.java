/*
 * Lets the user bind device MAC addresses to a site, delete them, and see the site's current
 * bindings in a list. The site and its id come back from SiteAddressActivity. The MAC comes from
 * ScanActivity or the text field. Both sit in the fields orgin_id and macresult, which the later
 * requests read. Binding is a chain: the bind button checks both values, a confirm dialog calls
 * getMAC, and its deviceInfo lookup leads to BindMAC or, after a second prompt, ForceBindMAC. Each
 * successful bind or delete sends a message to mHandler, which reloads the list through getMacList
 * and the adapter.
 */
package com.renverix.wisdomparty.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.ui.mainView.ConstomDialog;
import com.renverix.wisdomparty.ui.mainView.ConstomForceMacDialog;
import com.renverix.wisdomparty.ui.mainView.GetResultMacBean;
import com.renverix.wisdomparty.ui.mainView.NormalDialog;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * Every request sends the ut value read from the saved userinfo record. Replies are parsed with
 * GsonUtils and count as success only when their code equals ok.
 */
public class MacBindingActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlyt_status_bar)
    RelativeLayout rlytStatusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_zhandianaddress)
    RelativeLayout rlZhandianaddress;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.et_mac)
    EditText etMac;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.rl_macaddbind)
    RelativeLayout rlMacaddbind;
    @BindView(R.id.ll_macaddbind)
    LinearLayout llMacaddbind;
    @BindView(R.id.tv_text3)
    TextView tvText3;
    @BindView(R.id.rl_macbind)
    LinearLayout rlMacbind;
    @BindView(R.id.lv_macbind)
    ListView lvMacbind;

    /**
     * Id of the chosen site, set by onActivityResult for request 1; while it is null or empty the
     * bind button stops before any request.
     */
    private String orgin_id;
    /**
     * MAC being bound. The bind button overwrites it from the text field, so a scanned value
     * counts only if it is still in the field when the button is pressed.
     */
    private String macresult;

    /**
     * Passed to the adapter in onCreate; later list updates replace the adapter's own list
     * reference, not this field.
     */
    public List<IMacBean> iMacBeans;
    private MacAdapter macAdapter;
    /**
     * Made visible and filled with the site name by onActivityResult once a site is picked.
     */
    @BindView(R.id.tv_textzhandian)
    TextView tvTextzhandian;

    /**
     * 0 means a bind or forced bind succeeded, 1 means a delete succeeded. The handler then
     * reloads the list for the selected site so the change shows up.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler binds to the looper of the thread that builds the activity,
            // the main thread, so the toast and reload run there whichever thread sent the
            // message.
            switch (msg.what) {
                case 0:
                    Toast.makeText(MacBindingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                    getMacList(orgin_id);
                    break;
                case 1:
                    Toast.makeText(MacBindingActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    getMacList(orgin_id);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_macbinding);
        ButterKnife.bind(this);
        // getCount treats a null list as empty, so no rows show until getMacList supplies data.
        macAdapter = new MacAdapter(getBaseContext(), iMacBeans);
        lvMacbind.setAdapter(macAdapter);
    }

    /**
     * The request codes used here pair with the result codes checked in onActivityResult: 2 for
     * the scanner, 1 for the site picker.
     */
    @OnClick({R.id.iv_back, R.id.iv_scan, R.id.iv_check, R.id.btn_bind})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_scan:
                intent = new Intent(this, ScanActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_check:
                intent = new Intent(this, SiteAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_bind:

                macresult = etMac.getText().toString();
                // Example: a picked site with an empty MAC field stops here with a toast and no
                // dialog; both values must be non-empty before anything is sent.
                if (TextUtils.isEmpty(orgin_id) || TextUtils.isEmpty(macresult)) {
                    Toast.makeText(this, "终端站点或者MAC地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialog();
                break;
        }
    }

    /**
     * Looks the device up before binding. Only a reply with code ok goes on: can_move equal to 1
     * opens the force-bind prompt, any other value binds directly, and other codes show the
     * server's msg.
     */
    private void getMAC(String mac) {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        // The saved userinfo is read again on each call, so every request carries the currently
        // stored ut.
        final UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        requestParams.add("ut", mUserInfo.getData().getUt());
        requestParams.add("mac", mac);
        OkhttpUtils2.getAsync("https://api.partyservice.example/djapi/system/deviceInfo", requestParams, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                showNormalDialog("网络连接失败，请稍后重试");

            }


            @Override
            public void onResponse(String response) {
                Log.e("aaa", "数据222：" + response);
                try {
                    Log.e("aaa", "数据333：" + response);
                    GetResultMacBean result = GsonUtils.getBean(response, GetResultMacBean.class);
                    if (result.getCode().equals("ok")) {//成功
                        if (result.getData().getCan_move() == 1) {//设备已被绑定，询问是否强制绑定
                            showforceBindDeviceDialog();
                        } else {
                            // BindMAC is given the fields, not the mac parameter; they match
                            // because the bind button set macresult just before the dialog.
                            BindMAC(macresult, orgin_id);//绑定
                        }
                    } else {
                        showNormalDialog(result.getMsg());
                    }

                } catch (Exception e) {
                    // Any exception in this block, including a reply that fails to parse or has no
                    // data, is reported as an unregistered or inactive device.
                    e.printStackTrace();
                    showNormalDialog("此设备未开户或激活，请核查MAC地址");
                }
            }
        });
    }

    /**
     * Creates the binding through a POST to createDevice with the MAC and the site id.
     */
    private void BindMAC(String mac, String org_id) {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        final UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        requestParams.add("ut", mUserInfo.getData().getUt());
        requestParams.add("mac", mac);
        requestParams.add("org_id", org_id);
        OkhttpUtils2.postAsync("https://api.partyservice.example/djapi/system/createDevice", requestParams, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                showNormalDialog("网络连接失败，请稍后重试");

            }


            @Override
            public void onResponse(String response) {
                Log.e("aaa", "数据：" + response);
                try {
                    ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                    // On success the list refresh goes through mHandler. A server error shows the
                    // server's own msg. A parse failure shows a message and reloads the list.
                    if (result.getCode().equals("ok")) {//成功
                        mHandler.sendEmptyMessage(0);
                    } else {
                        showNormalDialog(result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The bind may have gone through even though the reply could not be read, so
                    // the list is reloaded to show what the server holds.
                    showNormalDialog("绑定结果未知，请核查设备列表");
                    getMacList(orgin_id);
                }
            }
        });
    }

    /**
     * Same request shape as BindMAC but sent to forceBindDevice, reached only after the user
     * confirms the force-bind prompt. A reply that cannot be parsed only prints a stack trace, so
     * no message appears and the list is not reloaded.
     */
    private void ForceBindMAC(String mac, String org_id) {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        final UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        requestParams.add("ut", mUserInfo.getData().getUt());
        requestParams.add("mac", mac);
        requestParams.add("org_id", org_id);
        OkhttpUtils2.postAsync("https://api.partyservice.example/djapi/system/forceBindDevice", requestParams, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                showNormalDialog("网络连接失败，请稍后重试");

            }


            @Override
            public void onResponse(String response) {
                Log.e("aaa", "数据：" + response);
                try {
                    ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                    if (result.getCode().equals("ok")) {//成功
                        mHandler.sendEmptyMessage(0);
                    } else {
                        showNormalDialog(result.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Removes a binding by MAC alone, with no site id. Success sends message 1, a server error
     * shows its msg, and a parse failure only prints a stack trace.
     */
    private void DeleteMAC(String mac) {

        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        final UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        requestParams.add("ut", mUserInfo.getData().getUt());
        requestParams.add("mac", mac);
        OkhttpUtils2.postAsync("https://api.partyservice.example/djapi/system/delDevice", requestParams, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                showNormalDialog("网络连接失败，请稍后重试");

            }


            @Override
            public void onResponse(String response) {
                Log.e("aaa", "数据：" + response);
                try {
                    ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                    if (result.getCode().equals("ok")) {//成功
                        mHandler.sendEmptyMessage(1);
                    } else {
                        showNormalDialog(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows a one-button message dialog whose button only dismisses it; used for network failures
     * and server error messages.
     */
    public void showNormalDialog(String msg) {
        final NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setTv(msg);
        normalDialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (normalDialog.isShowing()) {
                    normalDialog.dismiss();
                }
            }
        });
        // Non-cancelable, so back presses and outside taps leave it up and the user must press a
        // dialog button; the other dialogs here do the same.
        normalDialog.setCancelable(false);
        normalDialog.show();
    }

    /**
     * Asks whether to move a device that deviceInfo reported as movable. Confirming dismisses and
     * calls ForceBindMAC with the current field values; cancelling only dismisses, so nothing is
     * bound.
     */
    public void showforceBindDeviceDialog() {
        final ConstomForceMacDialog mdialog = new ConstomForceMacDialog(this);
        mdialog.setTv("此设备已绑定在河南省-注册用户组下");
        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check lets only the first confirm click send a request; a repeated
                // click finds the dialog already hidden and does nothing.
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    ForceBindMAC(macresult, orgin_id);
                }
            }
        });

        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }

            }
        });
        mdialog.setCancelable(false);
        mdialog.show();
    }


    /**
     * First step of binding: confirming calls getMAC with macresult, and cancelling leaves
     * everything unchanged.
     */
    public void showDialog() {
        final ConstomDialog mdialog = new ConstomDialog(this);
        mdialog.setTv("确定要绑定此MAC地址？");

        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    getMAC(macresult);
                }

            }
        });

        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }

            }
        });
        mdialog.setCancelable(false);
        mdialog.show();
    }

    /**
     * The mac is captured for each call, so the dialog opened from a row deletes that row's MAC.
     */
    public void showDeleteDialog(final String mac) {
        final ConstomDialog mdialog = new ConstomDialog(this);
        mdialog.setTv("确定要删除此MAC地址？");

        mdialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                    DeleteMAC(mac);
                }

            }
        });

        mdialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mdialog != null && mdialog.isShowing()) {
                    mdialog.dismiss();
                }

            }
        });
        mdialog.setCancelable(false);
        mdialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from the site picker carries the site name in siteaddress and its id in
        // result; the list reloads for the new site straight away.
        if (requestCode == 1 && resultCode == 3) {
            String siteaddress = data.getStringExtra("siteaddress");
            orgin_id = data.getStringExtra("result");
            tvTextzhandian.setVisibility(View.VISIBLE);
            tvTextzhandian.setText(siteaddress);
            getMacList(orgin_id);
        } else if (requestCode == 2 && resultCode == 4) {
            macresult = data.getStringExtra("macresult");
            etMac.setText(macresult);
        }
    }

    /**
     * Holds a row's two views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {

        public TextView tv_mac;
        public TextView tv_delete;
    }

    /**
     * Shows one row per bound MAC with a delete link. setList only swaps the reference, so callers
     * must call notifyDataSetChanged afterwards, as getMacList does.
     */
    private class MacAdapter extends BaseAdapter {
        public Context context;
        public List<IMacBean> list;
        private final LayoutInflater inflater;

        public MacAdapter(Context context, List<IMacBean> list) {
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(context);
        }

        public void setList(List<IMacBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public IMacBean getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_mac, null, false);
                viewHolder.tv_mac = (TextView) convertView.findViewById(R.id.tv_mac);
                viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // list is non-null here because getCount returns 0 for a null list, so no row is
            // requested then.
            viewHolder.tv_mac.setText(list.get(position).getMac());
            // The listener is set on every call so a recycled row deletes the MAC at its current
            // position, not the one it first showed.
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(getItem(position).getMac());
                }
            });

            return convertView;
        }
    }

    /**
     * Loads a site's bindings from deviceList. On code ok the adapter gets the new data and the
     * list is made visible. A network failure, another code or a parse error leaves the current
     * rows as they are and shows no message.
     */
    private void getMacList(String org_id) {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        final UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        requestParams.add("ut", mUserInfo.getData().getUt());
        requestParams.add("org_id", org_id);
        OkhttpUtils2.getAsync("https://api.partyservice.example/djapi/system/deviceList", requestParams, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(String response) {
                Log.e("aaa", "数据：" + response);
                try {
                    ResultMacBean result = GsonUtils.getBean(response, ResultMacBean.class);
                    if (result.getCode().equals("ok")) {//成功

                        macAdapter.setList(result.getData());
                        lvMacbind.setVisibility(View.VISIBLE);
                        macAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
