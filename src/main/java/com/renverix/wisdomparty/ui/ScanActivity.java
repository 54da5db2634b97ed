/*
 * Returns the entered text to the activity that started this screen for a result, and that
 * activity tells it apart by the result code. Back finishes without calling setResult, so the
 * caller gets RESULT_CANCELED and no data.
 */
package com.renverix.wisdomparty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;

/**
 * 扫一扫。相机是设备，这里是它的简单替身：不开相机，把输入的（或由 Intent 的 "code" 带来的）内容
 * 当作扫描结果，以结果码 4 和 "macresult" 交还给调用方。
 */
public class ScanActivity extends BaseActivity {
    private EditText et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        et_code = (EditText) findViewById(R.id.et_code);
        // A missing extra leaves the field as the layout defines it.
        if (getIntent().getStringExtra("code") != null) {
            et_code.setText(getIntent().getStringExtra("code"));
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input of only spaces counts as empty and is refused with a toast.
                String code = et_code.getText().toString().trim();
                if (code.equals("")) {
                    Toast.makeText(ScanActivity.this, "未识别到内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent();
                i.putExtra("macresult", code);
                // The caller must check for result code 4. setResult has to run before finish for
                // the result to reach it.
                setResult(4, i);
                finish();
            }
        });
    }
}
