/*
 * Shows a fixed title and the app's version name, and the left title button closes the page.
 */
package com.renverix.wisdomparty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.js.util.SystemUtil;

/**
 * 关于我们：应用名称和版本号。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts empty, so a failed lookup still shows the label, just without a number.
        String version = "";
        try {
            version = SystemUtil.getVersionName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + version);
    }
}
