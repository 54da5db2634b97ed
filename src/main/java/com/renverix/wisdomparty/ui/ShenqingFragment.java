/*
 * Lists pending member applications for the signed-in user, and lets the reviewer refuse one with
 * a reason or open its details and approve it. getItemList asks the memberApplyList endpoint,
 * sending the stored ut token and apply_status 0. Its response string goes through the handler as
 * message 1, where it is parsed and bound to a fresh CourseAdapter. Each row's refuse link posts
 * to memberApplyRefuse and reloads the list on success. Its view link calls showPopupwindow, which
 * dims the window and has setOnPopupViewClick load the details and wire the approve button.
 */
package com.renverix.wisdomparty.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
 * Acts as both the row-click listener and the pull-to-refresh listener for its own ListView; row
 * clicks do nothing.
 */
public class ShenqingFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private CourseAdapter adapter;
    private ListView mGvCourse;
    /**
     * Holds the rows shown. It is replaced, not filled, by each successful list response and then
     * handed to the new adapter, so this field and the adapter point at the same list and clearing
     * one clears the other.
     */
    private List<ShenqingBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Cached root view, inflated once; later onCreateView calls reuse it and keep the rows already
     * loaded.
     */
    private View mView;
    private SwipeRefreshLayout mRefreshView;

    /**
     * Receives list responses from getItemList as message 1 with the raw JSON string as obj, so
     * parsing and adapter binding run on this handler's looper rather than inside the network
     * callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = "";
            switch (msg.what) {
                case 1:
                    result = (String) msg.obj;
                    // A null response ends handling with nothing changed on screen.
                    if (msg.obj == null) {
                        return;
                    }
                    try {
                        // A parse failure or a missing field ends in the catch below and is only
                        // printed, so the list stays as getItemList cleared it.
                        ShenqingBean bean = GsonUtils.getBean(result, ShenqingBean.class);
                        // A code other than "ok" is dropped without any message to the user.
                        if (!(bean.getCode().equals("ok"))) {

                        } else {
                            list = bean.getData().getList();
                            if (list.size() >= 0) {
                                // A new adapter is built for every successful response, so no
                                // notifyDataSetChanged call is needed here.
                                adapter = new CourseAdapter(getActivity(), list);
                                mGvCourse.setAdapter(adapter);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and the first load happen only on the first call, so the request goes out once
        // per fragment instance, not each time the view is recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shenqing, null, false);
            mGvCourse = (ListView) mView.findViewById(R.id.lv_broadcast_list);
            mGvCourse.setOnItemClickListener(this);
            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
            getItemList();
        }
        // A reused view may still be attached to the container from the previous pass; detaching
        // it lets the framework add it again instead of failing because the child already has a
        // parent.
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
        // The spinner stops after a fixed 1500 ms, whether the request has finished, failed or is
        // still running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 1500);
    }

    /**
     * Empties the shared list and refreshes the current adapter first, so the old rows vanish
     * while the request runs. The ut token is read from the saved userinfo on every call. Results
     * reach the screen through the handler; a failure only shows a toast, and only while the
     * fragment still has an activity.
     */
    private void getItemList() {
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        params.add("ut", mUserInfo.getData().getUt());
        params.add("apply_status", "0");
        OkhttpUtils2.getAsync("https://api.party.example/djapi/system/memberApplyList", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                // The body is passed to the handler as message 1 instead of being bound here.
                handler.sendMessage(handler.obtainMessage(1, response));
                Log.e("aaa", "数据：" + response);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long Rid) {

    }

    private void getItem() {

    }

    /**
     * Binds application rows to item_shenqing views and reuses converted views through ViewHolder
     * tags. It keeps the list reference it was given, which is the fragment's list field at the
     * time of construction.
     */
    private class CourseAdapter extends BaseAdapter {
        public Context context;
        public List<ShenqingBean.DataBean.ListBean> list;
        private final LayoutInflater inflater;

        public CourseAdapter(Context context, List<ShenqingBean.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public ShenqingBean.DataBean.ListBean getItem(int i) {
            if (list == null) {
                return null;
            }
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 3;
        }

        /**
         * Listeners are set again on every bind, so a recycled row always acts on the position it
         * currently shows, not the one it was first built for.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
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
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_real_name.setText(list.get(position).getReal_name());
            viewHolder.tv_gender.setText(list.get(position).getGender());
            viewHolder.tv_login_name.setText(list.get(position).getLogin_name());
            viewHolder.tv_join_time.setText(list.get(position).getJoin_time());
            viewHolder.tv_created_at.setText(list.get(position).getCreated_at());


            // Refusing asks for a reason in a dialog, and an empty reason only shows a toast and
            // sends nothing. A non-empty reason is posted with this row's apply_id, and an "ok"
            // reply reloads the whole list through getItemList.
            viewHolder.tv_bohui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View view1 = inflater.inflate(R.layout.editbox_layout, null);
                    final EditText edit = (EditText) view1.findViewById(R.id.intput_edittext);
                    new android.support.v7.app.AlertDialog.Builder(getActivity()).setTitle("请输入:").setView(view1).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (!(edit.getText().toString().equals(""))) {
                                OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
                                UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                                params.add("ut", mUserInfo.getData().getUt());
                                params.add("refuse_reason", edit.getText().toString());
                                // The id is read by position from the adapter's own list when the
                                // button is clicked.
                                params.add("apply_id", "" + CourseAdapter.this.list.get(position).getApply_id());
                                OkhttpUtils2.postAsync("https://api.party.example/djapi/system/memberApplyRefuse", params, new OkhttpUtils2.ResultCallback() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.e("aaa", "数据：" + response);
                                        try {
                                            // Only code and msg of the reply are read; a parse
                                            // failure shows a generic error toast.
                                            ResultBaseBean bean = GsonUtils.getBean(response, ResultBaseBean.class);
                                            if (bean.getCode().equals("ok")) {
                                                Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                                                getItemList();
                                            } else {
                                                Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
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
                            } else {
                                Toast.makeText(getActivity(), "请填写内容", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                }
            });

            // Opens the details popup for this row's apply_id.
            viewHolder.tv_chakanshenhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupwindow(list.get(position).getApply_id());
                }
            });
            return convertView;
        }


    }

    /**
     * Caches a row's views so getView looks them up only when a new row view is inflated.
     */
    class ViewHolder {
        public TextView tv_real_name;
        public TextView tv_gender;
        public TextView tv_login_name;
        public TextView tv_join_time;
        public TextView tv_created_at;
        public TextView tv_bohui;
        public TextView tv_chakanshenhe;
    }

    /**
     * The popup last shown; the exit and approve buttons wired in setOnPopupViewClick dismiss
     * whatever popup this field holds when they are clicked.
     */
    PopupWindow popupWindow;

    /**
     * Shows a full-screen, focusable popup from the bottom, dims the activity window to half
     * opacity, and fills the popup through setOnPopupViewClick. The dismiss listener sets the
     * window back to full opacity, so each way of closing the popup, including the exit and
     * approve buttons, undoes the dimming.
     */
    public void showPopupwindow(int id) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_shenqing_chakan, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景透明
        backgroundAlpha(0.5f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0); // 从底部弹出
        setOnPopupViewClick(contentView, id);
        //popwindow消失监听方法
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup; getActivity is used
        // without a null check, so the fragment must be attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes the 0.5 dimming applied by showPopupwindow.
            backgroundAlpha(1f);//0.0-1.0
        }

    }

    /**
     * 设置弹窗按钮的点击事件，并加载申请详情
     */

    private void setOnPopupViewClick(View parent, int id) {

        // The detail views are looked up once here and captured by the details callback below,
        // which fills them when the reply arrives.
        Button ivShareWechat = (Button) parent.findViewById(R.id.button);
        TextView tv_real_name = (TextView) parent.findViewById(R.id.tv_real_name);
        TextView tv_gender = (TextView) parent.findViewById(R.id.tv_gender);
        TextView tv_age = (TextView) parent.findViewById(R.id.tv_age);
        TextView tv_native_place = (TextView) parent.findViewById(R.id.tv_native_place);
        TextView tv_nation = (TextView) parent.findViewById(R.id.tv_nation);
        TextView tv_education = (TextView) parent.findViewById(R.id.tv_education);
        TextView tv_login_name = (TextView) parent.findViewById(R.id.tv_login_name);
        TextView tv_join_time = (TextView) parent.findViewById(R.id.tv_join_time);
        TextView tv_hobby = (TextView) parent.findViewById(R.id.tv_hobby);
        TextView tv_learning_experience = (TextView) parent.findViewById(R.id.tv_learning_experience);
        TextView tv_work_experience = (TextView) parent.findViewById(R.id.tv_work_experience);
        TextView tv_reward_and_punishment = (TextView) parent.findViewById(R.id.tv_reward_and_punishment);
        Button btn_exit = (Button) parent.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Approval closes the details popup first, then asks for confirmation; only the positive
        // button posts apply_id to memberApplyPass. Unlike refusal, a successful approval shows a
        // toast but does not reload the list.
        ivShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
                dlg.setTitle("提示");
                dlg.setMessage("是否确认审核通过？");
                dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
                        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                        params.add("ut", mUserInfo.getData().getUt());
                        params.add("apply_id", id + "");
                        OkhttpUtils2.postAsync("https://api.party.example/djapi/system/memberApplyPass", params, new OkhttpUtils2.ResultCallback() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("aaa", "数据：" + response);
                                try {
                                    // The approval reply is parsed with the details bean type, but
                                    // only its code and msg are read.
                                    ShenqingInfoBean bean = GsonUtils.getBean(response, ShenqingInfoBean.class);
                                    if (bean.getCode().equals("ok")) {
                                        Toast.makeText(getActivity(), "审核通过", Toast.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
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
                dlg.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dlg.show();
            }
        });
        // Details are requested as soon as the popup opens; until the reply arrives the fields
        // stay as they were inflated.
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        params.add("ut", mUserInfo.getData().getUt());
        params.add("apply_id", id + "");
        OkhttpUtils2.getAsync("https://api.party.example/djapi/system/memberApplyInfo", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("aaa", "数据：" + response);
                try {
                    ShenqingInfoBean bean = GsonUtils.getBean(response, ShenqingInfoBean.class);
                    if (bean.getCode().equals("ok")) {
                        tv_real_name.setText(bean.getData().getReal_name());
                        // Appending "" makes the age a String, so setText treats it as text and
                        // not as a resource id.
                        tv_age.setText(bean.getData().getAge() + "");
                        tv_gender.setText(bean.getData().getGender());
                        tv_native_place.setText(bean.getData().getNative_place());
                        tv_nation.setText(bean.getData().getNation());
                        tv_education.setText(bean.getData().getEducation());
                        tv_login_name.setText(bean.getData().getLogin_name());
                        // Keeps the first 11 characters. For "yyyy-MM-dd HH:mm:ss" that is
                        // "yyyy-MM-dd " with its trailing space. A shorter value is shown as it
                        // is.
                        String joinTime = bean.getData().getJoin_time();
                        tv_join_time.setText(joinTime != null && joinTime.length() >= 11 ? joinTime.subSequence(0, 11) : joinTime);
                        tv_hobby.setText(bean.getData().getHobby());
                        tv_learning_experience.setText(bean.getData().getLearning_experience());
                        tv_work_experience.setText(bean.getData().getWork_experience());
                        tv_reward_and_punishment.setText(bean.getData().getReward_and_punishment());
                    } else {
                        // A non-ok reply shows the server's msg; a parse failure below is only
                        // printed.
                        Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A failure shows a toast only, and the popup stays open without the details
                // filled in.
                Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                }
        });
    }

    public String id = "";
}
