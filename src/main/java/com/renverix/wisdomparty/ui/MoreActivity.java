/*
 * Shows a grid of IndexMainBean items passed in the launching Intent, with the "title" extra as
 * the page title, and opens TopicVideoDetailActivity with the tapped item's content id. The same
 * list backs both the adapter and the click handler, so their positions line up.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.adapter.ItemMoreAdapter;
import com.renverix.wisdomparty.mainpage.topic.TopicVideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页栏目的“更多”：列出栏目下的全部内容，点击打开视频详情
 */
public class MoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    TextView mTitle;
    ImageButton mLeftButton;
    ImageButton mRightButton;
    private GridView mGvMore;
    private List<IndexMainBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (ImageButton) findViewById(R.id.title_right);
        mTitle.setText(getIntent().getStringExtra("title"));
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only the back button is shown; both right-hand title controls are hidden.
        mRightButton.setVisibility(View.GONE);
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);

        // The serialized extra is cast without a check, and a missing extra becomes an empty list
        // so the adapter and click handler get a non-null list.
        list = (List<IndexMainBean>) getIntent().getSerializableExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        mGvMore = (GridView) findViewById(R.id.gv_more);
        mGvMore.setAdapter(new ItemMoreAdapter<IndexMainBean>(this, list) {
            @Override
            protected String getTitle(IndexMainBean item) {
                return item.getContent_title();
            }

            @Override
            protected String getImage(IndexMainBean item) {
                String img = item.getImg();
                // A null or empty img gives null; otherwise a name such as "p.jpg" is appended to
                // the images base URL.
                return img == null || img.equals("") ? null : "https://media.portal.example/new_media/images/" + img;
            }
        });
        mGvMore.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter was built from.
        TopicVideoDetailActivity.start(this, list.get(position).getContent_id());
    }
}
