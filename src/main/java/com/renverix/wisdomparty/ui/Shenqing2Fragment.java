/*
 * Shows a pull-to-refresh list of member applications fetched with apply_status 3, and lets the
 * user open each one's details. getItemList sends the saved user token to the list endpoint. Its
 * callback hands the body to the handler as message 1, which parses it and installs a
 * CourseAdapter over the returned list. The fragment's list field and that adapter share one list
 * object, so clearing it before each fetch also empties the rows on screen. Each row's view link
 * opens a full-screen popup that loads one application by apply_id, while a hidden reject link and
 * a hidden approve button post refusal and approval requests.
 */
package com.renverix.wisdomparty.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.bean.ShenqingBean;
import com.renverix.wisdomparty.bean.ShenqingInfoBean;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Serves as its own item-click and swipe-refresh listener; onCreateView registers both on the
 * views it finds in the inflated layout.
 */
public class Shenqing2Fragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null until the first "ok" response with at least one item; each later non-empty
     * response replaces it with a new adapter.
     */
    private CourseAdapter adapter;
    private ListView mGvCourse;
    private View mView;
    private SwipeRefreshLayout mRefreshView;
    /**
     * Reassigned by every showPopupwindow call, and the popup's button listeners dismiss through
     * this field, so they always act on the most recently created popup.
     */
    PopupWindow popupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached on the fragment, so inflation, listener setup and the first
        // fetch run once per fragment instance, not on every view recreation.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shenqing, null, false);
            mGvCourse = (ListView) mView.findViewById(R.id.lv_broadcast_list);
            mGvCourse.setOnItemClickListener(this);
            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
            getItemList();
        }
        // A cached view may still be attached to the container from an earlier onCreateView; a
        // View can have only one parent, so it is detached before being returned for re-adding.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }


    @Override
    public void onRefresh() {
        list.clear();
        getItemList();
        // The spinner is turned off after a fixed 1500 ms whether or not the list response has
        // arrived; it does not wait for the handler to finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 1500);
    }

    /**
     * Starts as an empty ArrayList and is replaced by the parsed bean's list on each "ok"
     * response; that same object is then passed to, and held by, the adapter.
     */
    private List<ShenqingBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Only what == 1 is handled; the network callback posts the raw body here, so parsing and all
     * ListView changes run on the thread whose looper this handler was built on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String d = (String) msg.obj;
                    // Only a non-null body is parsed. A null code, null data or malformed JSON is
                    // caught below and reported with a toast.
                    if (msg.obj == null) return;
                    try {
                        ShenqingBean result = GsonUtils.getBean(d, ShenqingBean.class);
                        // A response whose code is anything but "ok" is dropped without a message,
                        // leaving the list as getItemList left it, that is, empty.
                        if (result.getCode().equals("ok")) {
                            list = result.getData().getList();
                            // An empty result keeps the old adapter: for example, after a refresh
                            // cleared three rows and the server returns zero, list points at the
                            // new empty list while the adapter still shows the cleared old list,
                            // so the screen stays empty.
                            if (list.size() > 0) {
                                adapter = new CourseAdapter(getActivity(), list);

                                mGvCourse.setAdapter(adapter);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Clears the shared list and notifies the adapter first, so stale rows vanish while the
     * request is in flight; the result comes back only through the handler.
     */
    private void getItemList() {
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        // The token comes from the "userinfo" value saved in the application; reading getData()
        // assumes a user has been saved before this fragment loads.
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        requestParams.add("ut", mUserInfo.getData().getUt());
        requestParams.add("apply_status", "3");
        OkhttpUtils2.getAsync("https://api.partyservice.example/djapi/system/memberApplyList", requestParams, new OkhttpUtils2.ResultCallback() {


            @Override
            public void onResponse(String response) {
                // obtainMessage(1, response) sets what to 1 and obj to the body, matching the
                // handler's single case; a null body is passed through and ignored there.
                handler.sendMessage(handler.obtainMessage(1, response));
                Log.e("aaa", "数据：" + response);
            }


            @Override
            public void onFailure(Request request, IOException e) {
                // getActivity() is null once the fragment is detached, and the failure callback
                // may arrive after that, so the toast is skipped then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Row taps do nothing; details are opened from each row's tv_chakanshenhe link instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Caches one row's child views in the row's tag, so recycled rows skip the findViewById calls.
     */
    class ViewHolder {
        public TextView tv_real_name;
        public TextView tv_gender;
        public TextView tv_login_name;
        public TextView tv_join_time;
        public TextView tv_created_at;
        public TextView tv_bohui;
        public TextView tv_chakanshenhe;
        public RelativeLayout rl_put;
    }

    public String id = "";

    private void getItem() {

    }

    /**
     * Builds a new popup on every call and shows it at the bottom of the screen; the id is the
     * apply_id used to load and act on one application.
     */
    public void showPopupwindow(int id) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_shenqing_chakan, null);
        // Both -1 values are MATCH_PARENT, so the popup covers the full width and height.
        popupWindow = new PopupWindow(inflate, -1, -1);
        // A non-null background, together with focusable and outside-touchable, lets the popup
        // close on outside touches and back presses on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        setOnPopupViewClick(inflate, id);
    }

    /**
     * Wires the popup's buttons, then starts the detail request whose callback fills the text
     * views captured here.
     */
    private void setOnPopupViewClick(View inflate, int id) {
        Button ivShareWechat = (Button) inflate.findViewById(R.id.button);
        TextView tv_real_name = (TextView) inflate.findViewById(R.id.tv_real_name);
        TextView tv_gender = (TextView) inflate.findViewById(R.id.tv_gender);
        TextView tv_age = (TextView) inflate.findViewById(R.id.tv_age);
        TextView tv_native_place = (TextView) inflate.findViewById(R.id.tv_native_place);
        TextView tv_nation = (TextView) inflate.findViewById(R.id.tv_nation);
        TextView tv_education = (TextView) inflate.findViewById(R.id.tv_education);
        TextView tv_login_name = (TextView) inflate.findViewById(R.id.tv_login_name);
        TextView tv_join_time = (TextView) inflate.findViewById(R.id.tv_join_time);
        TextView tv_hobby = (TextView) inflate.findViewById(R.id.tv_hobby);
        TextView tv_learning_experience = (TextView) inflate.findViewById(R.id.tv_learning_experience);
        TextView tv_work_experience = (TextView) inflate.findViewById(R.id.tv_work_experience);
        TextView tv_reward_and_punishment = (TextView) inflate.findViewById(R.id.tv_reward_and_punishment);
        Button btn_exit = (Button) inflate.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The approve button is hidden, so its listener below only runs if the button is made
        // visible again.
        ivShareWechat.setVisibility(View.GONE);
        ivShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the approval is posted; the outcome is shown only as a
                // toast with the server message on a non-"ok" code.
                popupWindow.dismiss();
                OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
                UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                requestParams.add("ut", mUserInfo.getData().getUt());
                // The int parameter id shadows the String field of the same name, so apply_id
                // carries the number passed to showPopupwindow.
                requestParams.add("apply_id", id + "");
                OkhttpUtils2.postAsync("https://api.partyservice.example/djapi/system/memberApplyPass", requestParams, new OkhttpUtils2.ResultCallback() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("aaa", "数据：" + response);
                        try {
                            ShenqingInfoBean result = GsonUtils.getBean(response, ShenqingInfoBean.class);
                            if (result.getCode().equals("ok")) {
                                Toast.makeText(getActivity(), "审核通过", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The detail request starts as soon as the popup is shown; the fields stay empty until the
        // response arrives, and an error code or bad JSON shows a toast instead.
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        requestParams.add("ut", mUserInfo.getData().getUt());
        requestParams.add("apply_id", id + "");
        OkhttpUtils2.getAsync("https://api.partyservice.example/djapi/system/memberApplyInfo", requestParams, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("aaa", "数据：" + response);
                try {
                    ShenqingInfoBean result = GsonUtils.getBean(response, ShenqingInfoBean.class);
                    if (result.getCode().equals("ok")) {
                        tv_real_name.setText(result.getData().getReal_name());
                        // Appending "" turns the age into text; if getAge() is numeric, this keeps
                        // setText from reading it as a resource id.
                        tv_age.setText(result.getData().getAge() + "");
                        tv_gender.setText(result.getData().getGender());
                        tv_native_place.setText(result.getData().getNative_place());
                        tv_nation.setText(result.getData().getNation());
                        tv_education.setText(result.getData().getEducation());
                        tv_login_name.setText(result.getData().getLogin_name());
                        // Keeps only the first 11 characters, so "yyyy-MM-dd hh:mm:ss" shows as
                        // "yyyy-MM-dd " with a trailing space. A shorter or null join_time is
                        // shown as it is.
                        String joinTime = result.getData().getJoin_time();
                        tv_join_time.setText(joinTime != null && joinTime.length() >= 11 ? joinTime.subSequence(0, 11) : joinTime);
                        tv_hobby.setText(result.getData().getHobby());
                        tv_learning_experience.setText(result.getData().getLearning_experience());
                        tv_work_experience.setText(result.getData().getWork_experience());
                        tv_reward_and_punishment.setText(result.getData().getReward_and_punishment());
                    } else {
                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Displays the list reference it was given without copying it, so clearing the fragment's list
     * empties this adapter too once it is notified.
     */
    private class CourseAdapter extends BaseAdapter {
        public Context context;
        public List<ShenqingBean.DataBean.ListBean> list;
        private final LayoutInflater inflater;

        public CourseAdapter(Context context, List<ShenqingBean.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so setting an adapter over it is harmless.
            return list == null ? 0 : list.size();
        }

        @Override
        public ShenqingBean.DataBean.ListBean getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 3;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A null convertView means no recycled row is available: a row is inflated and its
            // holder stored as the tag; otherwise the holder is read back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_shenqing, null, false);
                viewHolder.tv_real_name = (TextView) convertView.findViewById(R.id.tv_real_name);
                viewHolder.tv_gender = (TextView) convertView.findViewById(R.id.tv_gender);
                viewHolder.tv_login_name = (TextView) convertView.findViewById(R.id.tv_login_name);
                viewHolder.tv_join_time = (TextView) convertView.findViewById(R.id.tv_join_time);
                viewHolder.tv_created_at = (TextView) convertView.findViewById(R.id.tv_created_at);
                viewHolder.tv_bohui = (TextView) convertView.findViewById(R.id.tv_bohui);
                viewHolder.tv_chakanshenhe = (TextView) convertView.findViewById(R.id.tv_chakanshenhe);
                viewHolder.rl_put = (RelativeLayout) convertView.findViewById(R.id.rl_put);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // Every bind rewrites all texts, because a recycled row still shows the values of the
            // item it last displayed.
            viewHolder.tv_real_name.setText(list.get(position).getReal_name());
            viewHolder.tv_gender.setText(list.get(position).getGender());
            viewHolder.tv_login_name.setText(list.get(position).getLogin_name());
            viewHolder.tv_join_time.setText(list.get(position).getJoin_time());
            viewHolder.tv_created_at.setText(list.get(position).getCreated_at());
            // INVISIBLE hides the reject link but keeps its space in the row layout; the click
            // listener is still attached on every bind.
            viewHolder.tv_bohui.setVisibility(View.INVISIBLE);
            viewHolder.tv_bohui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reject link opens a dialog with a text box; confirming posts the typed
                    // reason together with the row's apply_id.
                    View bottom = LayoutInflater.from(getActivity()).inflate(R.layout.editbox_layout, null);
                    final EditText edit = (EditText) bottom.findViewById(R.id.intput_edittext);
                    new AlertDialog.Builder(getActivity())
                            .setTitle("请输入:")
                            .setView(bottom)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int w) {
                                    OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
                                    UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                                    requestParams.add("ut", mUserInfo.getData().getUt());
                                    // The reason is sent exactly as typed, including an empty
                                    // string.
                                    requestParams.add("refuse_reason", edit.getText().toString());
                                    // Inside the adapter, list means the adapter's own field, and
                                    // it is read when the dialog is confirmed, not when the row
                                    // was bound.
                                    requestParams.add("apply_id", list.get(position).getApply_id() + "");
                                    OkhttpUtils2.postAsync("https://api.partyservice.example/djapi/system/memberApplyRefuse", requestParams, new OkhttpUtils2.ResultCallback() {


                                        @Override
                                        public void onResponse(String response) {
                                            Log.e("aaa", "数据：" + response);
                                            try {
                                                ResultBaseBean result = GsonUtils.getBean(response, ResultBaseBean.class);
                                                if (result.getCode().equals("ok")) {
                                                    Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                                            }
                                        }


                                        @Override
                                        public void onFailure(Request request, IOException e) {
                                            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                }
            });
            viewHolder.tv_chakanshenhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared list can be cleared by a refresh after this row was drawn; for
                    // example, tapping row 2 after clearing gives 2 < 0, so nothing opens.
                    if (position < list.size()) {
                        showPopupwindow(list.get(position).getApply_id());
                    }
                }
            });
            return convertView;
        }


    }
}
