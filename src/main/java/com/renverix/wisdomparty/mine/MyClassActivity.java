/*
 * Shows the user's course history in a grid, lets them switch into an edit mode to tick entries
 * and delete them on the server, and opens an entry's detail page when it is tapped. initData
 * fetches the list through Function.getMyClass, pads it with blank items so that each play date
 * starts at an index that is a multiple of three, and hands it to mMyClass on the UI thread. The
 * adapter reads the shared fields mMyClass, state, selectAll and mDeleteList on every getView
 * call. The edit, select-all and delete buttons change those fields and then call
 * notifyDataSetChanged so the grid redraws from them. After a delete, whether it succeeds or
 * fails, edit mode is left and initData reloads the list.
 */
package com.renverix.wisdomparty.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.js.util.Function;
import com.js.util.LogUtil;
import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyClassActivity extends BaseActivity {
    private GridView mGvCourse;
    public MyClass mMyClass;
    /**
     * Compared with SHOW_EDIT in getView: 0 hides every checkbox area and 1 shows them; the right
     * title button switches it.
     */
    public int state = 0;//是否为编辑
    /**
     * Overrides per-item check state in getView: 1 checks every box, -1 unchecks every box, and 0
     * lets each box follow mDeleteList. Any single checkbox click sets it back to 0.
     */
    public int selectAll = 0;//是否全选
    public List<String> mDeleteList = new ArrayList<>();//待删除记录的id集合
    public Button mBtnDelete, mBtnSelect;
    public ImageButton mLeftButton, mRightImageButton;
    public Button mRightButton;
    public LinearLayout mLlyt;
    public TextView mTitle;
    public RelativeLayout rlyt_no_value;
    public static final int SHOW_EDIT = 0;//第一种状态
    public static final int SHOW_COOMPLETE = 1;//编辑状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        mTitle = (TextView) findViewById(R.id.tv_title);
        rlyt_no_value = (RelativeLayout) findViewById(R.id.rlyt_no_value);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (Button) findViewById(R.id.btn_title_right);
        mRightImageButton = (ImageButton) findViewById(R.id.title_right);
        mRightImageButton.setVisibility(View.GONE);
        mRightButton.setText("编辑");
        mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
        mTitle.setText("我的课堂");

        mLlyt = (LinearLayout) findViewById(R.id.llyt_slelet);
        mLlyt.setVisibility(View.GONE);
        mBtnDelete = (Button) findViewById(R.id.btn_delete);
        mBtnSelect = (Button) findViewById(R.id.btn_select_all);
        mBtnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label holds the toggle state, so the branch is chosen by
                // comparing the text rather than by selectAll.
                if (mBtnSelect.getText().equals("全选")) {
                    mDeleteList.clear();
                    // Rebuilding from every item in programSeries also takes in the padding items
                    // that initData inserts, since they are ordinary entries of the same list.
                    if (mMyClass != null) {
                        if (mMyClass.isValid()) {
                            for (int i = 0; i < mMyClass.programSeries.size(); i++) {
                                mDeleteList.add(mMyClass.programSeries.get(i).histroyId);
                            }
                        }
                    }
                    mBtnDelete.setTextColor(Color.RED);
                    mBtnDelete.setEnabled(true);
                    mBtnSelect.setText("取消全选");
                    selectAll = 1;
                } else {
                    mDeleteList.clear();
                    mBtnSelect.setText("全选");
                    mBtnDelete.setEnabled(false);
                    mBtnDelete.setTextColor(getResources().getColor(R.color.gray));
                    // -1 rather than 0 so getView unchecks every box directly instead of
                    // consulting the list that was just cleared.
                    selectAll = -1;
                }
                mListAdapter.notifyDataSetChanged();
            }
        });
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label again carries the mode; state mirrors it for getView. Leaving edit
                // mode hides the bottom bar but leaves mDeleteList and selectAll as they were.
                if (mRightButton.getText().equals("编辑")) {
                    mRightButton.setText("完成");
                    state = 1;
                    mLlyt.setVisibility(View.VISIBLE);
                } else {
                    mRightButton.setText("编辑");
                    state = 0;
                    mLlyt.setVisibility(View.GONE);
                }
                mListAdapter.notifyDataSetChanged();
            }
        });
        mGvCourse = (GridView) findViewById(R.id.gv_study_course);
        // mListAdapter is a field initializer, so it is already assigned when onCreate runs and
        // can be attached here.
        mGvCourse.setAdapter(mListAdapter);
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteList == null || mDeleteList.size() == 0) {
                    Toast.makeText(MyClassActivity.this, "请先选择想要删除的栏目", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Message 1016 goes out before the request and 1017 on both the success and error
                // paths, so the two bracket the request.
                MyApplication.getInstance().mHandler.sendEmptyMessage(1016);
                Function.deleteMyClass(mDeleteList, new Function.CallBack() {
                    @Override
                    public void success(String json) {
                        LogUtil.e(json);
                        // View changes are made only inside runOnUiThread because the callback may
                        // arrive on another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.getInstance().mHandler.sendEmptyMessage(1017);
                                mRightButton.setText("编辑");
                                mDeleteList.clear();
                                mBtnSelect.setText("全选");
                                mLlyt.setVisibility(View.GONE);
                                initData();
                            }
                        });
                        state = 0;
                        selectAll = 0;
                    }

                    @Override
                    public void error(String info) {
                        // On error only edit mode is turned off before reloading; mDeleteList,
                        // selectAll and the select button's label stay as they were.
                        MyApplication.getInstance().mHandler.sendEmptyMessage(1017);
                        state = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRightButton.setText("编辑");
                                mLlyt.setVisibility(View.GONE);
                                initData();
                            }
                        });
                    }
                });
            }
        });
        initData();
    }

    /**
     * The error callback is empty, so on failure mMyClass and the empty view keep whatever the
     * last successful load set.
     */
    public void initData() {
        Function.getMyClass(new Function.CallBack() {
            @Override
            public void success(String json) {
                // mMyClass is replaced even when the result is invalid. getCount then returns 0,
                // and the empty view decides from programSeries. The new list is built here and
                // handed to mMyClass on the UI thread, where the adapter reads it.
                final MyClass myClass = MyClass.paramMyClass(json);
                if (myClass != null && myClass.isValid()) {
                    // pre starts as a blank item; the i != 0 test skips the comparison for the
                    // first entry, which simply becomes pre.
                    MyClass.ProgramSeries pre=new MyClass.ProgramSeries();
                    int i = 0;
                    while (i < myClass.programSeries.size()) {
                        if (pre!=null&&i!=0){
                            // Same date as the previous entry: it stays in the current row with no
                            // padding.
                            if (pre.playdate.equals(myClass.programSeries.get(i).playdate)){
                                pre=myClass.programSeries.get(i);
                                i++;
                                continue;
                            }
                            // Example: dates A, A, B. At i = 2 the date changes and 2 % 3 is 2, so
                            // one blank is inserted at 2, B moves to 3, and i becomes 3. With A,
                            // B, two blanks go in at 1 and 2. When i is already a multiple of
                            // three, the new date begins a row and nothing is inserted.
                            if (i%3!=0){
                                // pad the row with blank items so that a new date starts on a new row
                                while (i%3!=0){
                                    myClass.programSeries.add(i,new MyClass.ProgramSeries());
                                    pre=myClass.programSeries.get(i);
                                    i++;
                                }
                                continue;
                            }
                        }
                        pre=myClass.programSeries.get(i);
                        i++;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMyClass = myClass;
                        if (null != mMyClass && null != mMyClass.programSeries && 0 != mMyClass.programSeries.size()) {
                            rlyt_no_value.setVisibility(View.GONE);
                            mListAdapter.notifyDataSetChanged();
                        } else {
                            rlyt_no_value.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void error(String info) {

            }
        });
    }

    public String preTime="";
    public int blank = 0;
    private BaseAdapter mListAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            if (null != mMyClass && mMyClass.isValid()) {
                return mMyClass.programSeries.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every call and convertView is ignored, so listeners and
            // check state are rebuilt from the shared fields each time.
            View view = LayoutInflater.from(MyClassActivity.this).inflate(R.layout.video_study, null, false);
            final TextView time = (TextView) view.findViewById(R.id.tv_title);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            if (mMyClass != null && mMyClass.programSeries != null && mMyClass.programSeries.size() != 0) {
                if (mMyClass.programSeries.get(position).imgUrl != null && !mMyClass.programSeries.get(position).imgUrl.equals("")) {
                    Glide.with(MyClassActivity.this).load(mMyClass.programSeries.get(position).imgUrl).into(iv_image);
                }
            }
            // A playdate of "-1" marks an entry as padding. INVISIBLE keeps its cell in the layout
            // so later items stay on the next row, and returning early leaves it without a
            // checkbox or click handler.
            if (mMyClass.programSeries.get(position).playdate.equals("-1")){
                preTime=mMyClass.programSeries.get(position).playdate;
                view.setVisibility(View.INVISIBLE);
                return view;
            }else {
                view.setVisibility(View.VISIBLE);
                // The date label is shown only on the first item of a date group; later items hide
                // it with INVISIBLE so every cell keeps the same height. With A, A, blank, B,
                // positions 0 and 3 show a date and position 1 does not.
                if (position<1){
                    time.setVisibility(View.VISIBLE);
                    time.setText(mMyClass.programSeries.get(position).playdate);
                }else {
                    if (mMyClass.programSeries.get(position-1).playdate.equals(mMyClass.programSeries.get(position).playdate)){
                        time.setVisibility(View.INVISIBLE);
                    }else {
                        time.setVisibility(View.VISIBLE);
                        time.setText(mMyClass.programSeries.get(position).playdate);
                    }
                }
            }
            final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rlyt_check);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            final TextView content = (TextView) view.findViewById(R.id.content);
            final TextView duration = (TextView) view.findViewById(R.id.time);
            String str = mMyClass.programSeries.get(position).currentTime;
            // A currentTime of "false", in any letter case, means not yet played; any other value
            // is shown as the position reached.
            if (!str.toLowerCase().equals("false")) {
                duration.setText("播放至" + str);
            } else {
                duration.setText("暂未播放");
            }
            content.setText(mMyClass.programSeries.get(position).name);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A manual tick ends any select-all override, so mDeleteList alone decides
                    // check state on the next redraw. After select-all the list already holds
                    // every id, so unticking one removes just that id.
                    selectAll = 0;
                    if (checkBox.isChecked()) {
                        mDeleteList.add(mMyClass.programSeries.get(position).histroyId);
                        if (mDeleteList != null && mDeleteList.size() > 0) {
                            mBtnDelete.setEnabled(true);
                            mBtnDelete.setTextColor(Color.RED);
                        }
                    } else {
                        // remove(Object) takes out the first entry equal to this id.
                        mDeleteList.remove(mMyClass.programSeries.get(position).histroyId);
                        if (mDeleteList == null || mDeleteList.size() == 0) {
                            mBtnDelete.setEnabled(false);
                            mBtnDelete.setTextColor(getResources().getColor(R.color.gray));
                        }
                    }
                }
            });
            if (state == SHOW_EDIT) {
                rl.setVisibility(View.GONE);
            } else {
                rl.setVisibility(View.VISIBLE);
            }

            preTime=mMyClass.programSeries.get(position).playdate;
            // Applied after the listener is set; setChecked does not trigger an OnClickListener,
            // so redrawing does not change mDeleteList.
            if (selectAll == 1) {
                checkBox.setChecked(true);
            } else if (selectAll == -1) {
                checkBox.setChecked(false);
            } else {
                if (mDeleteList.contains(mMyClass.programSeries.get(position).histroyId)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
            // A tap builds a JSON request with a title, the entry's actionUrl URL-encoded as
            // UTF-8, and a play_video flag, and passes it to Function.openUrl. Any exception is
            // only printed, and the tap then does nothing more.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("title", "视频详情");
                        json.put("url", URLEncoder.encode(mMyClass.programSeries.get(position).actionUrl, "UTF-8"));
                        json.put("play_video", "loading");
                        Function.openUrl(json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }
    };

    /**
     * unicodeToString
     *
     * @param unicode
     * @return String
     */
    public static String unicodeToString(String unicode) {

        // Each "0x" becomes a single backslash before the split.
        String str = unicode.replace("0x", "\\");
        StringBuffer string = new StringBuffer();
        String[] hex = str.split("\\\\u");
        for (int i = 1; i < hex.length; i++) {
            // Each piece must be pure hexadecimal; any trailing or other characters make parseInt
            // throw NumberFormatException, which is not caught here.
            int data = Integer.parseInt(hex[i], 16);// 转成int
            string.append((char) data);// 追加成string
        }

        return string.toString();
    }
}
