/*
 * Lets the user pick an organisation through up to five cascading levels and returns the final
 * choice to the caller. Tapping a level label fetches that level's children over HTTP and shows
 * them in a bottom picker popup. Confirming a pick writes it into the label, appends its name to
 * the accumulated address, unlocks the next level and clears the deeper ones. The fields
 * categoryName, orgin_id and siteAddress are shared by the request callbacks, the picker listener
 * and the confirm button, so they hold the latest pick. Pressing the bottom button hands orgin_id
 * and siteAddress back with result code 3.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.bean.GetConfigReq;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class SiteAddressActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_bar)
    LinearLayout llBar;
    @BindView(R.id.rlyt_status_bar)
    RelativeLayout rlytStatusBar;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.tv_03)
    TextView tv03;
    @BindView(R.id.tv_04)
    TextView tv04;
    @BindView(R.id.tv_05)
    TextView tv05;
    @BindView(R.id.button)
    Button button;


    /**
     * Name of the item currently highlighted in the open picker; it is copied into the level label
     * when the popup is confirmed.
     */
    String categoryName;
    /**
     * Id of the currently picked organisation: seeded with the first list item when a popup opens,
     * replaced on each scroll selection, and sent back to the caller.
     */
    String orgin_id;
    /**
     * Address text built by appending each confirmed level name; it is reset to empty whenever the
     * picker reports a new selection.
     */
    String siteAddress = "";
    /**
     * Parent org ids for levels 2 to 5; null means the level above has not been confirmed yet,
     * which keeps that label's click a no-op. Level 1 sends no id, so str_01 is only read.
     */
    String str_01 = null,str_02 = null,str_03 = null,str_04 = null,str_05 = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siteaddress);
        ButterKnife.bind(this);
    }

    /**
     * Fetches the children of org_id for the given level, index "1" through "5", and opens the
     * picker for them anchored at the bottom button; textView is the label that receives the
     * confirmed name.
     */
    private void getFullName(final String index,String org_id, final TextView textView) {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        // Level 1 requests the top of the tree, so no org_id is sent; deeper levels pass the id of
        // their parent.
        if (!index.equals("1"))
            requestParams.add("org_id", org_id);
        OkhttpUtils2.getAsync("https://api.party-service.example/djapi/orgChildren", requestParams,
                new OkhttpUtils2.ResultCallback()  {
                    @Override
                    public void onResponse(String response) {
                        Log.e("aaa","数据："+response);
                        try {
                            GetConfigReq result = GsonUtils.getBean(response, GetConfigReq.class);
                            // Only a non-empty list opens the popup, which relies on element 0
                            // existing; an empty list shows the "no more data" toast, meaning the
                            // previous level was the deepest one.
                            if (result.getCode().equals("ok")) {
                                if (result.getData()!=null&&result.getData().size()>0){
                                    setAddressSelectorPopup(button, textView, result.getData(), index);
                                }else {
                                    Toast.makeText(SiteAddressActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SiteAddressActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Toast.makeText(SiteAddressActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Submits an apply request for the currently picked orgin_id, attaching the user token only
     * when stored user info exists; the outcome is shown as a toast.
     */
    private void getFullName() {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        if (mUserInfo!=null)
            requestParams.add("ut", mUserInfo.getData().getUt());
        requestParams.add("org_id", orgin_id);
        Log.e("aaa","数据："+orgin_id);
        OkhttpUtils2.postAsync("https://api.party-service.example/djapi/member/choiceOrgApply", requestParams,
                new OkhttpUtils2.ResultCallback()  {
                    @Override
                    public void onResponse(String response) {
                        Log.e("aaa","数据："+response);
                        try {
                            ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                            if (result.getCode().equals("ok")) {
                                Toast.makeText(SiteAddressActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SiteAddressActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Toast.makeText(SiteAddressActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Labels 2 to 5 react only after the level above was confirmed, because their parent id stays
     * null until then.
     */
    @OnClick({R.id.iv_back, R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04, R.id.tv_05, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_01:
                getFullName("1",str_01, tv01);
                break;
            case R.id.tv_02:
                if (str_02!=null)
                getFullName("2",str_02, tv02);
                break;
            case R.id.tv_03:
                if (str_03!=null)
                getFullName("3",str_03, tv03);
                break;
            case R.id.tv_04:
                if (str_04!=null)
                getFullName("4",str_04, tv04);
                break;
            case R.id.tv_05:
                if (str_05!=null)
                getFullName("5",str_05, tv05);
                break;
            // Returns whatever was picked last, even if no popup was confirmed; if no popup was
            // ever opened, orgin_id is null and siteAddress is empty.
            case R.id.button:
                Intent i = new Intent();
                //添加要返回的数据
                i.putExtra("result", orgin_id);
                i.putExtra("siteaddress", siteAddress);
                //设置结果码和Intent对象
                setResult(3, i);
                finish();
                break;
        }
    }

    /**
     * 地址列表选择PopupWindow
     */
    private void setAddressSelectorPopup(final View v, final TextView textView, final List<GetConfigReq.DatasBean> datas, final String index) {
        // The popup spans the full width and 30% of the screen height; for example, 1920 px gives
        // Math.round(576.0f) = 576 px.
        int heigh = getResources().getDisplayMetrics().heightPixels;
        // Seeding from the first item means that confirming without scrolling still yields a valid
        // name and id, matching the picker's preselection of item 0.
        categoryName = datas.get(0).getOrg_name() ;
        Log.e("aaa","数据："+datas.get(0).getOrg_name());
        orgin_id = datas.get(0).getOrg_id();
        CommonPopWindow.newBuilder()
                .setView(R.layout.pop_picker_selector_bottom)// 设置自定义的布局
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, Math.round(heigh * 0.3f))// 设置宽高
                .setViewOnClickListener(new CommonPopWindow.ViewClickListener() {
                    @Override
                    public void getChildView(final PopupWindow mPopupWindow, View view, int mLayoutResId) {
                        switch (mLayoutResId) {
                            case R.layout.pop_picker_selector_bottom:
                                TextView imageBtn = (TextView) view.findViewById(R.id.img_guanbi);
                                PickerScrollView addressSelector = (PickerScrollView) view.findViewById(R.id.address);
                                addressSelector.setData(datas);
                                addressSelector.setSelected(0);
                                // Each scroll selection clears siteAddress before storing the new
                                // name and id, so confirming after a scroll leaves only this
                                // level's name. Example: confirm "A" at level 1 without scrolling,
                                // which gives "A"; then scroll to "B" at level 2 and confirm,
                                // which gives "B".
                                addressSelector.setOnSelectListener(new PickerScrollView.onSelectListener()
                                {

                                    @Override
                                    public void onSelect(GetConfigReq.DatasBean pickers)
                                    {
                                        siteAddress = "";
                                        categoryName = pickers.getOrg_name();
                                        orgin_id = pickers.getOrg_id();
                                    }

                                });

                                // 返回
                                imageBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming moves the pick into the label and the
                                        // address, then passes orgin_id down as the parent id of
                                        // the next level.
                                        mPopupWindow.dismiss();
                                        textView.setText(categoryName);
                                        siteAddress += categoryName;
                                        // A change at level n sets every deeper level's id to null
                                        // and its label back to "please select", so children from
                                        // an earlier branch cannot be requested; level 5 has
                                        // nothing below it to reset.
                                        if (index.equals("1")){
                                            str_02 = orgin_id;
                                            str_03 = null;
                                            str_04 = null;
                                            str_05 = null;
                                            tv02.setText("请选择");
                                            tv03.setText("请选择");
                                            tv04.setText("请选择");
                                            tv05.setText("请选择");
                                        }
                                        else if (index.equals("2")){
                                            str_03 = orgin_id;
                                            str_04 = null;
                                            str_05 = null;
                                            tv03.setText("请选择");
                                            tv04.setText("请选择");
                                            tv05.setText("请选择");
                                        }
                                        else if (index.equals("3")){
                                            str_04 = orgin_id;
                                            str_05 = null;
                                            tv04.setText("请选择");
                                            tv05.setText("请选择");
                                        }
                                        else if (index.equals("4")){
                                            str_05 = orgin_id;
                                            tv05.setText("请选择");
                                        }
                                        else if (index.equals("5")){

                                        }
                                    }
                                });
                                break;

                        }
                    }
                })
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .setBackgroundDrawable(new ColorDrawable(999999))// 背景颜色
                .build(SiteAddressActivity.this)
                .showAsBottom(v);
    }
}
