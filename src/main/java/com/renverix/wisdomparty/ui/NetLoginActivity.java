/*
 * Screen that confirms a pending login identified by a "unique_key" passed in the launching
 * intent. onCreate sets the title from the intent's "title" extra, wires the back arrow and binds
 * two buttons: the first calls getFullName, which sends the confirmation request, and the second
 * closes the screen. The outcome is only reported as a toast, and the screen stays open
 * afterwards.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.MyApplication;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.net.OkhttpUtils2;
import com.renverix.wisdomparty.usercenter.UserInfo;
import com.renverix.wisdomparty.util.GsonUtils;

import java.io.IOException;

import okhttp3.Request;

/**
 * 网络登录
 *
 */

public class NetLoginActivity extends BaseActivity {
    private Button btn_confirm;
    private Button btn_confirm2;
    ImageButton mLeftButton; //左边按钮
    ImageButton mRightButton;//右边按钮
    TextView mTitle;//标题
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_login);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeftButton = (ImageButton) findViewById(R.id.title_left);
        mRightButton = (ImageButton) findViewById(R.id.title_right);

        // The title comes from the caller; if the "title" extra is absent, getStringExtra returns
        // null and the title view shows empty.
        mTitle.setText(getIntent().getStringExtra("title"));

        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setBackgroundResource(R.mipmap.ic_direction_left);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRightButton.setVisibility(View.GONE);
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm2 = (Button) findViewById(R.id.btn_confirm2);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFullName();
            }
        });
        btn_confirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second button dismisses the screen without contacting the server.
                finish();
            }
        });
    }

    /**
     * 扫码确认登录
     */
    private void getFullName(){
        OkhttpUtils2.RequestParams params=new OkhttpUtils2.RequestParams();
        // The ut token sent below is read from the user record saved under "userinfo", so a user
        // must have been saved before this screen is used.
        UserInfo mUserInfo= UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        params.add("ut",mUserInfo.getData().getUt());
        params.add("unique_key",getIntent().getStringExtra("unique_key"));
        // Sent asynchronously as a GET carrying ut and unique_key; the reply is handled in the
        // callback below.
        OkhttpUtils2.getAsync("https://api.partyapp.example/djapi/system/confirmLoginByQrcode", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String result) {
                Log.e("aaa","数据："+result);
                try{
                    ResultBaseBean response=GsonUtils.getBean(result,ResultBaseBean.class);
                    // Success is signalled only by a code of exactly "ok"; any other code shows
                    // the server-supplied msg instead.
                    if(response.getCode().equals("ok")){
                        Toast.makeText(NetLoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(NetLoginActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // Any exception while parsing or reading the bean, such as malformed JSON,
                    // ends here and is shown as a generic login-failed toast.
                    e.printStackTrace();
                    Toast.makeText(NetLoginActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A transport failure (IOException) gets its own network-error toast, separate
                // from a rejection by the server.
                Toast.makeText(NetLoginActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
