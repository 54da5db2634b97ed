/*
 * Sets up a titled screen: the title comes from the "title" intent extra, the left title button
 * shows a back arrow and acts as back, and both right-side title controls are hidden. Views are
 * looked up by id directly rather than bound by annotation.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;

public class StudyActivity extends BaseActivity {

    TextView mTitle;
    ImageButton mLeftButton;
    ImageButton mRightButton;
    private EditText et_content;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int s = msg.what;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        et_content = (EditText)findViewById(R.id.et_content);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (ImageButton) findViewById(R.id.title_right);

        mTitle.setText(getIntent().getStringExtra("title"));

        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so this button behaves the same as the system back
                // key.
                onBackPressed();
            }
        });

        // Hiding both right-side controls leaves only the title and the back button in the bar.
        mRightButton.setVisibility(View.GONE);
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);
    }
}
