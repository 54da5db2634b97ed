/*
 * Loads the menu tree from the menu endpoint and shows it in two views. A GridView is driven by a
 * ColumnManagementAdapter over the whole result, and a RecyclerView shows Bean rows with sticky
 * headers. onCreate sets up the title bar and then calls getData. Every adapter is created inside
 * the response callback, so both views stay empty until the response arrives, and stay empty if
 * the request fails, which is only logged.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.ui.mainView.Bean;
import com.renverix.wisdomparty.ui.mainView.IndexMenuResult;
import com.renverix.wisdomparty.ui.mainView.RecyclerViewAdapter;
import com.renverix.wisdomparty.ui.mainView.StickHeaderDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ColumnManagementActivity extends AppCompatActivity {

    private GridView mGridView;
    private RecyclerView mRecyclerView;

    TextView mTitle;
    ImageButton mLeftButton;
    ImageButton mRightButton;
    private ColumnManagementAdapter columnManagementAdapter;
    private RecyclerViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_management);
        mGridView = findViewById(R.id.grid_view);
        mRecyclerView = findViewById(R.id.rv_list);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (ImageButton) findViewById(R.id.title_right);
        // The title comes from the launching Intent's "title" extra.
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

        getData();
    }

    /**
     * The request sends a fixed userid rather than the signed-in user's id.
     */
    private void getData() {
        OkhttpUtils2.RequestParams requestParams = new OkhttpUtils2.RequestParams();
        requestParams.add("userid", "13000000000");
        OkhttpUtils2.postAsync("https://api.hndyjyfw.gov.cn/djapi/indexMenu", requestParams, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.d("dpf", "失败:" + request.toString());
            }

            @Override
            public void onResponse(String result) {
                final Gson gson = new Gson();
                IndexMenuResult indexMenuResult = gson.fromJson(result, IndexMenuResult.class);
                // This reads firstmenu[0], so an empty first-level list throws here before any
                // adapter is set.
                Log.d("dpf", indexMenuResult.getData().getFirstmenu().get(0).getMenu_title());
                columnManagementAdapter = new ColumnManagementAdapter(indexMenuResult
                        , LayoutInflater.from(ColumnManagementActivity.this)
                );
                mGridView.setAdapter(columnManagementAdapter);

                // The loop flattens secondmenu into one Bean per child menu, carrying the child's
                // own childmenu list, the child title and the parent title. For example, two
                // sections with three and two children give five Beans, in section order.
                List<Bean> mDatas = new ArrayList<>();
                for (int i = 0; i < indexMenuResult.getData().getSecondmenu().size(); i++) {
                    for (int i1 = 0; i1 < indexMenuResult.getData().getSecondmenu().get(i).getChildmenu().size(); i1++) {
                        Bean bean = new Bean(indexMenuResult.getData().getSecondmenu().get(i).getChildmenu().get(i1).getChildmenu()//小标题
                                , indexMenuResult.getData().getSecondmenu().get(i).getChildmenu().get(i1).getMenu_title()//大标题
                                , indexMenuResult.getData().getSecondmenu().get(i).getMenu_title());
                        mDatas.add(bean);
                    }
                }

                mAdapter = new RecyclerViewAdapter(ColumnManagementActivity.this, mDatas);
                // The decoration, layout manager and adapter are attached only after mDatas is
                // complete, so the list is first laid out with all of its rows.
                StickHeaderDecoration decoration = new StickHeaderDecoration(ColumnManagementActivity.this);
                mRecyclerView.addItemDecoration(decoration);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(ColumnManagementActivity.this));
                mRecyclerView.setAdapter(mAdapter);
            }
        });
    }
}
