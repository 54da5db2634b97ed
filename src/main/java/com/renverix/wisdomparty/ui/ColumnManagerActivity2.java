/*
 * Shows the menu data as two linked panels. A GridView lists the first-level menus, where the
 * selected item has menu_state "1", and a RecyclerView lists the second-level menus with sticky
 * headers. getData fills firstMenuList and secondMenuList from the response, builds both adapters
 * and selects the first grid item. initListener keeps the panels in step: scrolling the list
 * selects the grid item whose title matches the group of the top visible row, and tapping a grid
 * item selects it and scrolls the list to the same index. Both paths rewrite the shared beans and
 * push them to FirstMenuAdapter.updateState.
 */
package com.renverix.wisdomparty.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.adapter.FirstMenuAdapter;
import com.renverix.wisdomparty.adapter.SecondMenuAdapter;
import com.renverix.wisdomparty.bean.FirstMenuItemBean;
import com.renverix.wisdomparty.bean.SecondMenuBean;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.ui.mainView.StickHeaderDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnManagerActivity2 extends AppCompatActivity {

    TextView mTitle;
    ImageButton mLeftButton;
    ImageButton mRightButton;
    RecyclerView lvList;
    GridView gridView;
    ImageView ivStatus;
    /**
     * This holds the activity for the adapters and toasts created inside the network callback,
     * where "this" refers to the callback object.
     */
    private Context mContext;

    private FirstMenuAdapter firstMenuAdapter;
    private SecondMenuAdapter secondMenuAdapter;
    /**
     * getData rebuilds this list, both listeners rewrite each bean's menu_state, and
     * FirstMenuAdapter receives this same list.
     */
    private List<FirstMenuItemBean> firstMenuList = new ArrayList<>();
    private List<SecondMenuBean> secondMenuList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_manager);
        mContext = this;
        lvList = findViewById(R.id.lv_list);
        gridView = findViewById(R.id.grid_view);
        // getData starts before initListener runs. The listeners' null checks cover the time
        // before the response has built firstMenuAdapter.
        getData();
        initListener();
    }

    private void initListener() {
        lvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These casts rely on the SecondMenuAdapter and LinearLayoutManager that getData
                // sets on the list.
                SecondMenuAdapter adapter = (SecondMenuAdapter) recyclerView.getAdapter();
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                // The group of the top visible row decides the selection. Every bean whose
                // menu_title equals it gets "1" and the rest get "0"; for example, with titles A,
                // B, C and the top row in group B, the states become 0, 1, 0. TextUtils.equals
                // treats two nulls as equal.
                String groupName = adapter.getGroupName(firstVisibleItemPosition);
                for (FirstMenuItemBean bean : firstMenuList) {
                    String menu_title = bean.getMenu_title();
                    if (TextUtils.equals(groupName, menu_title)) {
                        bean.setMenu_state("1");
                    } else {
                        bean.setMenu_state("0");
                    }
                }

                if (firstMenuAdapter != null) {
                    firstMenuAdapter.updateState(firstMenuList);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Every selection is cleared first, so only the tapped item stays marked.
                for (FirstMenuItemBean bean : firstMenuList) {
                    bean.setMenu_state("0");
                }
                firstMenuList.get(position).setMenu_state("1");
                if (firstMenuAdapter != null) {
                    firstMenuAdapter.updateState(firstMenuList);
                }
                // The list scrolls to the adapter position equal to the grid index, which pairs
                // grid item i with list position i. The same scroll is issued again after 1000 ms
                // on a Handler bound to the looper of the thread handling the click.
                lvList.smoothScrollToPosition(position);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvList.smoothScrollToPosition(position);
                    }
                }, 1000);

            }
        });


        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (ImageButton) findViewById(R.id.title_right);
        // The title bar is set up here, after getData has started, with the title taken from the
        // Intent's "title" extra. The right-side buttons are hidden.
        mTitle.setText(getIntent().getStringExtra("title"));
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 返回键的点击事件 */
                onBackPressed();
            }
        });
        mRightButton.setVisibility(View.GONE);
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);

    }

    /**
     * The request sends a fixed userid, the same as in ColumnManagementActivity.
     */
    private void getData() {
        OkhttpUtils2.RequestParams params = new OkhttpUtils2.RequestParams();
        params.add("userid", "13000000000");
        OkhttpUtils2.postAsync("https://api.hndyjyfw.gov.cn/djapi/indexMenu", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // After a failed request both panels have no adapters, and only the toast appears.
                Toast.makeText(mContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                try {
                    Log.d("dpf", result);
                    JSONObject firstJsonObject = new JSONObject(result);
                    // getString returns the text of the data value, which is then parsed again as
                    // a JSON object. A missing key or data that is not an object throws into the
                    // catch below.
                    String data = firstJsonObject.getString("data");
                    JSONObject dataJSONObject = new JSONObject(data);
                    JSONArray firstmenu = dataJSONObject.getJSONArray("firstmenu");
                    // Both lists are cleared before refilling, so a repeated response cannot
                    // duplicate entries.
                    firstMenuList.clear();
                    for (int i = 0; i < firstmenu.length(); i++) {
                        JSONObject menuObject = firstmenu.getJSONObject(i);
                        String firstMenuJson = menuObject.toString();
                        // Each element is serialized back to text and read by Gson into a
                        // FirstMenuItemBean. Any menu_state it carries is then overwritten.
                        FirstMenuItemBean bean = new Gson().fromJson(firstMenuJson, FirstMenuItemBean.class);
                        if (i == 0) {//第一个初始选中
                            bean.setMenu_state("1");
                        } else {
                            bean.setMenu_state("0");
                        }
                        firstMenuList.add(bean);
                    }
                    firstMenuAdapter = new FirstMenuAdapter(mContext, firstMenuList);
                    gridView.setAdapter(firstMenuAdapter);


                    // A missing secondmenu throws only after the grid is filled, so the grid shows
                    // while the list stays empty.
                    JSONArray secondmenu = dataJSONObject.getJSONArray("secondmenu");
                    secondMenuList.clear();
                    for (int i = 0; i < secondmenu.length(); i++) {
                        JSONObject menuObject = secondmenu.getJSONObject(i);
                        String secondMenuJson = menuObject.toString();
                        SecondMenuBean bean = new Gson().fromJson(secondMenuJson, SecondMenuBean.class);
                        secondMenuList.add(bean);
                    }
                    Log.d("dpf", secondMenuList.size() + "");
                    secondMenuAdapter = new SecondMenuAdapter(mContext, secondMenuList);
                    // The list is attached only once it is complete. onScrolled depends on the
                    // LinearLayoutManager and the SecondMenuAdapter set here.
                    lvList.setLayoutManager(new LinearLayoutManager(mContext));
                    lvList.addItemDecoration(new StickHeaderDecoration(mContext));
                    lvList.setAdapter(secondMenuAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
