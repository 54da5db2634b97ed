/*
 * Turns a QR code string into a scan-to-login request. The string comes either from the "code"
 * extra at launch or from the text box on confirm. handleCode forwards any non-empty value to
 * NetLoginActivity as "unique_key" and then closes this page.
 */
package com.renverix.wisdomparty.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.ui.NetLoginActivity;

/**
 * 扫一扫（相机是设备，这里是替代的页面）：二维码的内容由输入框输入，或由启动它的 Intent 的 "code" 给出，
 * 当作网页登录的二维码，打开扫码登录确认页。
 */
public class QRcodeActivity extends BaseActivity {

    private EditText mEtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCode(mEtCode.getText().toString().trim());
            }
        });
        // A non-empty extra is handled at once, so the page opens the login screen and finishes
        // without waiting for input; unlike typed text, the extra is not trimmed.
        String code = getIntent().getStringExtra("code");
        if (code != null && !code.equals("")) {
            handleCode(code);
        }
    }

    private void handleCode(String code) {
        if (code.equals("")) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, NetLoginActivity.class);
        intent.putExtra("title", "扫码登录");
        intent.putExtra("unique_key", code);
        startActivity(intent);
        // Finishing removes this page from the back stack, so backing out of the login
        // confirmation skips the scan page.
        finish();
    }
}
