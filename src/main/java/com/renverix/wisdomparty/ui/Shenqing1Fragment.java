/*
 * Shows the membership applications the server returns for apply_status 1 and lets the signed-in
 * user open one, approve it or reject it with a reason. onCreateView builds the view once and
 * calls getItemList, whose response goes through the handler as message 1; the handler parses it
 * into ShenqingBean and binds a CourseAdapter to the ListView. Swiping down runs onRefresh, which
 * reloads the same list. Each row's detail link calls showPopupwindow, which opens a full-screen
 * popup, loads the application's details and wires its approve button. Every request sends the
 * "ut" token read from the saved "userinfo" entry.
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

public class Shenqing1Fragment extends BaseFragment  implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Cached root view, kept across onCreateView calls so the inflated layout, listeners and
     * loaded rows survive re-creation of the fragment's view.
     */
    private View mView;
    private ListView mGvCourse;
    /**
     * After the first successful load, this points at the same list object the adapter holds, so
     * clearing it also empties the rows on screen.
     */
    private List<ShenqingBean.DataBean.ListBean> list = new ArrayList<>();
    private CourseAdapter adapter;
    private SwipeRefreshLayout mRefreshView;
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment. Network
     * callbacks post message 1 here, so parsing and the adapter changes run on that thread rather
     * than on the callback's thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    // A null payload ends handling here without touching the list or adapter.
                    if(msg.obj==null){return;}
                    try {
                       // Any parse failure or missing field falls into the catch below, which only
                       // prints the stack trace and leaves the current rows as they are.
                       ShenqingBean bean= GsonUtils.getBean(data, ShenqingBean.class);
                       if(bean.getCode().equals("ok")){
                           // The server's list replaces the field, and the new adapter is built on
                           // that same list object.
                           list = bean.getData().getList();
                           // When the server returns no rows, no new adapter is made. The old
                           // adapter still holds the list that getItemList cleared, so the screen
                           // shows an empty list rather than stale rows.
                           if(list.size()>0){
                               adapter = new CourseAdapter(getActivity(),list);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, listener setup and the first fetch happen only when no cached view exists, so
        // returning to this fragment does not reload the list.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shenqing, null, false);

            mGvCourse = (ListView) mView.findViewById(R.id.lv_broadcast_list);
            mGvCourse.setOnItemClickListener(this);

            mRefreshView = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_view);
            mRefreshView.setOnRefreshListener(this);
            getItemList();
        }

        // A view can have only one parent. The cached view may still be attached to the container
        // from an earlier pass, so it is detached before being returned for attachment again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onRefresh() {
        // Clears the list immediately; getItemList clears it again and notifies the adapter so the
        // rows vanish while the request runs.
        list.clear();
        getItemList();
        // The spinner is stopped after a fixed 1500 ms, whether or not the response has arrived or
        // succeeded by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(false);
            }
        }, 1500);
    }

    /**
     * Clears and redraws first, then fires an asynchronous GET for applications with apply_status
     * 1. The result reaches the UI only through handler message 1.
     */
    private void getItemList(){
        list.clear();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        OkhttpUtils2.RequestParams params=new OkhttpUtils2.RequestParams();
        // Reads the stored user record on each call, so the token sent is the one saved at that
        // moment.
        UserInfo mUserInfo=UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        params.add("ut",mUserInfo.getData().getUt());
        params.add("apply_status","1");
        OkhttpUtils2.getAsync("https://api.partyedu.example/djapi/system/memberApplyList", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String json) {
                // Hands the raw JSON to the handler instead of parsing it here; all list and
                // adapter changes stay in handleMessage.
                handler.sendMessage(handler.obtainMessage(1,json));
                Log.e("aaa", "数据：" + json);
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // The callback may arrive after the fragment has left its activity, so the toast
                // is shown only while an activity is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    public String id="";
    private void getItem() {

    }

    PopupWindow popupWindow;

    /**
     * id is the row's apply_id. The popup fills the screen and is shown before its details load;
     * the text views are filled later when the info request answers.
     */
    public void showPopupwindow(int id) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.item_shenqing_chakan, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With a background drawable set, together with focusable and outside-touchable, the popup
        // can be closed by touching outside it or pressing back, as well as through its exit
        // button.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

        // Wires the buttons and starts the detail request for this apply_id against the freshly
        // inflated popView.
        setOnPopupViewClick(popView,id);
    }

    /**
     * 设置popupwindow各个控件的点击事件
     *
     * @param view
     */
    private void setOnPopupViewClick(View view, int id) {
        Button ivShareWechat = (Button) view.findViewById(R.id.button);


        TextView tv_real_name = (TextView) view.findViewById(R.id.tv_real_name);
        TextView tv_gender = (TextView) view.findViewById(R.id.tv_gender);
        TextView tv_age = (TextView) view.findViewById(R.id.tv_age);
        TextView tv_native_place = (TextView) view.findViewById(R.id.tv_native_place);
        TextView tv_nation = (TextView) view.findViewById(R.id.tv_nation);
        TextView tv_education = (TextView) view.findViewById(R.id.tv_education);
        TextView tv_login_name = (TextView) view.findViewById(R.id.tv_login_name);
        TextView tv_join_time = (TextView) view.findViewById(R.id.tv_join_time);
        TextView tv_hobby = (TextView) view.findViewById(R.id.tv_hobby);
        TextView tv_learning_experience = (TextView) view.findViewById(R.id.tv_learning_experience);
        TextView tv_work_experience = (TextView) view.findViewById(R.id.tv_work_experience);
        TextView tv_reward_and_punishment = (TextView) view.findViewById(R.id.tv_reward_and_punishment);


        // The exit button only closes the popup; nothing is sent.
        Button btn_exit = (Button) view.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The approve button closes the popup first and then posts memberApplyPass for the same
        // apply_id. The list is not reloaded afterwards, so the approved row stays until the next
        // refresh.
        ivShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
                OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
                UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                params.add("ut", mUserInfo.getData().getUt());
                // The int parameter id is converted to text by concatenation; for example 42
                // becomes "42".
                params.add("apply_id", id + "");
                OkhttpUtils2.postAsync("https://api.partyedu.example/djapi/system/memberApplyPass", params, new OkhttpUtils2.ResultCallback() {
                    @Override
                    public void onResponse(String json) {
                        Log.e("aaa", "数据：" + json);
                        try {
                            // Parsed with the same bean as the detail response. Only code and msg
                            // are read here: "ok" gives the approval toast, and any other code
                            // shows the server's msg.
                            ShenqingInfoBean shenqingInfoBean= GsonUtils.getBean(json, ShenqingInfoBean.class);
                            if(shenqingInfoBean.getCode().equals("ok")){

                                Toast.makeText(getActivity(),"审核通过",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getActivity(),shenqingInfoBean.getMsg(),Toast.LENGTH_SHORT).show();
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
        // Runs immediately when the popup is set up, independent of the approve button. It fetches
        // this application's details with the same token and apply_id.
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        params.add("ut", mUserInfo.getData().getUt());
        params.add("apply_id", id + "");
        OkhttpUtils2.getAsync("https://api.partyedu.example/djapi/system/memberApplyInfo", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String json) {
                Log.e("aaa", "数据：" + json);
                try {
                    // A parse failure is only printed, leaving the popup's fields as the layout
                    // defines them.
                    ShenqingInfoBean shenqingInfoBean= GsonUtils.getBean(json, ShenqingInfoBean.class);
                if(shenqingInfoBean.getCode().equals("ok")){

                            tv_real_name.setText(shenqingInfoBean.getData().getReal_name());
                            // Age is appended to an empty string so setText receives text rather
                            // than an int; passing the int would be read as a resource id.
                            tv_age.setText(shenqingInfoBean.getData().getAge()+"");
                            tv_gender.setText(shenqingInfoBean.getData().getGender());
                            tv_native_place.setText(shenqingInfoBean.getData().getNative_place());
                            tv_nation.setText(shenqingInfoBean.getData().getNation());
                            tv_education.setText(shenqingInfoBean.getData().getEducation());
                            tv_login_name.setText(shenqingInfoBean.getData().getLogin_name());
                            // Only the first 11 characters of join_time are kept; a 19-character
                            // value shows its first 11. A shorter or missing value is shown as it is.
                            String joinTime = shenqingInfoBean.getData().getJoin_time();
                            tv_join_time.setText(joinTime != null && joinTime.length() > 11 ? joinTime.subSequence(0,11) : joinTime);
                            tv_hobby.setText(shenqingInfoBean.getData().getHobby());
                            tv_learning_experience.setText(shenqingInfoBean.getData().getLearning_experience());
                            tv_work_experience.setText(shenqingInfoBean.getData().getWork_experience());
                            tv_reward_and_punishment.setText(shenqingInfoBean.getData().getReward_and_punishment());
                }else{
                    // A code other than "ok" leaves the fields unfilled and shows the server's msg
                    // as a toast.
                    Toast.makeText(getActivity(),shenqingInfoBean.getMsg(),Toast.LENGTH_SHORT).show();
                }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adapter for the application rows. It holds a reference to the list it is given, so changes
     * made through the fragment's list field appear here once notifyDataSetChanged is called.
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
            // A null list counts as zero rows, so the ListView shows nothing instead of failing.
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
            ViewHolder holder;
            // Inflates a row and looks up its views only when the ListView has no recycled row to
            // offer. Otherwise it reuses the holder stored in the row's tag.
            if (convertView == null) {
                holder = new ViewHolder();

                    convertView = inflater.inflate(R.layout.item_shenqing, null, false);
                    holder.tv_real_name = (TextView) convertView.findViewById(R.id.tv_real_name);
                    holder.tv_gender = (TextView) convertView.findViewById(R.id.tv_gender);
                    holder.tv_login_name = (TextView) convertView.findViewById(R.id.tv_login_name);
                    holder.tv_join_time = (TextView) convertView.findViewById(R.id.tv_join_time);
                    holder.tv_created_at = (TextView) convertView.findViewById(R.id.tv_created_at);
                    holder.tv_bohui = (TextView) convertView.findViewById(R.id.tv_bohui);
                    holder.tv_chakanshenhe = (TextView) convertView.findViewById(R.id.tv_chakanshenhe);
                    holder.rl_put = (RelativeLayout) convertView.findViewById(R.id.rl_put);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is set again on each bind, because a recycled row still shows the
            // previous item's values.
            holder.tv_real_name.setText(list.get(position).getReal_name());
            holder.tv_gender.setText(list.get(position).getGender());
            holder.tv_login_name.setText(list.get(position).getLogin_name());
            holder.tv_join_time.setText(list.get(position).getJoin_time());
            holder.tv_created_at.setText(list.get(position).getCreated_at());
            // INVISIBLE hides the reject link but keeps its space in the row layout.
            holder.tv_bohui.setVisibility(View.INVISIBLE);
            // New listeners are attached on every bind and capture the current position, so a
            // recycled row never acts on the item it showed before.
            holder.tv_bohui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayoutInflater factory = LayoutInflater.from(getActivity());
                    // The dialog's text box supplies refuse_reason. Whatever is typed, including
                    // an empty string, is sent when OK is pressed.
                    final View textEntryView = factory.inflate(R.layout.editbox_layout, null);
                    final EditText edit = (EditText) textEntryView.findViewById(R.id.intput_edittext);
                    new AlertDialog.Builder(getActivity()).setTitle("请输入:")
                            .setView(textEntryView)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
                                            UserInfo mUserInfo = UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
                                            params.add("ut", mUserInfo.getData().getUt());
                                            params.add("refuse_reason", edit.getText().toString());
                                            // The item is looked up in the adapter's list when OK
                                            // is pressed, not when the row was bound.
                                            params.add("apply_id", list.get(position).getApply_id() + "");
                                            OkhttpUtils2.postAsync("https://api.partyedu.example/djapi/system/memberApplyRefuse", params, new OkhttpUtils2.ResultCallback() {
                                                @Override
                                                public void onResponse(String json) {
                                                    Log.e("aaa", "数据：" + json);
                                                    try {
                                                        // The reject response is checked the same way as the
                                                        // others: "ok" shows a success toast, and any other
                                                        // code shows the server's msg. The list is not
                                                        // refreshed here either.
                                                        ResultBaseBean resultBaseBean=GsonUtils.getBean(json, ResultBaseBean.class);
                                                        if(resultBaseBean.getCode().equals("ok")){
                                                            Toast.makeText(getActivity(),"提交成功",Toast.LENGTH_SHORT).show();
                                                        }else{
                                                            Toast.makeText(getActivity(),resultBaseBean.getMsg(),Toast.LENGTH_SHORT).show();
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
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            // Cancel only closes the dialog; no request is made.
                                            dialog.dismiss();
                                        }
                                    }).show();
                }
            });
            holder.tv_chakanshenhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the row's apply_id so the popup loads, and can approve, that
                    // particular application.
                    showPopupwindow(list.get(position).getApply_id());
                }
            });
            return convertView;
        }
    }

    /**
     * 通过ViewHolder减少对android API的接触过程
     */
    class ViewHolder {
        /**
         * Filled once per inflated row in getView and kept in the row's tag, so later binds skip
         * the findViewById lookups.
         */
        public TextView tv_real_name, tv_gender, tv_login_name, tv_join_time, tv_created_at, tv_bohui, tv_chakanshenhe;
        public RelativeLayout rl_put;

    }
}
