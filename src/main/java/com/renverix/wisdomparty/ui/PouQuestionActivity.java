/*
 * Feedback form: the user types text, and the confirm button posts it with the stored user's ut
 * token to the suggestion endpoint. onCreate makes the activity itself the confirm button's click
 * handler and sets up a header with only the intent's title and a back arrow. A reply with code
 * "ok" shows a success toast and closes the screen; otherwise the screen stays open so the text
 * can be sent again. The Handler field declares no message cases, so any message it receives falls
 * to default and does nothing.
 */
package com.renverix.wisdomparty.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
 * 意见与建议
 *
 */

public class PouQuestionActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_content;
    ImageButton mLeftButton; //左边按钮
    ImageButton mRightButton;//右边按钮
    TextView mTitle;//标题
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pou);
        et_content = (EditText) findViewById(R.id.et_content);
        // Only the confirm button is routed to onClick(View) below, and the back arrow has its own
        // listener, so onClick need not check the view id.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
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
        mRightButton.setVisibility(View.GONE);
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        // Trimming first means input made only of spaces counts as empty and is refused with a
        // prompt, without sending a request.
        String content = et_content.getText().toString().trim();
        if(content.equals("")){
            Toast.makeText(this,"请输入",Toast.LENGTH_SHORT).show();
            return;
        }
        OkhttpUtils2.RequestParams params=new OkhttpUtils2.RequestParams();
        // The ut token comes from the user record saved under "userinfo", so a signed-in user is
        // required before submitting.
        UserInfo mUserInfo= UserInfo.getUserInfo(MyApplication.getInstance().getSave("userinfo"));
        params.add("ut",mUserInfo.getData().getUt());
        params.add("content",content);
        // Posted asynchronously; the reply arrives in the callback below.
        OkhttpUtils2.postAsync("https://api.partyapp.example/djapi/suggest", params, new OkhttpUtils2.ResultCallback() {
            @Override
            public void onResponse(String result) {
                Log.e("aaa","数据："+result);
                try{
                    ResultBaseBean response=GsonUtils.getBean(result,ResultBaseBean.class);
                    if(response.getCode().equals("ok")){
                        Toast.makeText(PouQuestionActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                        // Closing only on success keeps the typed text on screen when the server
                        // rejects it or the request fails.
                        finish();
                    }else{
                        Toast.makeText(PouQuestionActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // A malformed reply and a network failure in onFailure both end in the same
                    // submit-failed toast.
                    e.printStackTrace();
                    Toast.makeText(PouQuestionActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Toast.makeText(PouQuestionActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                default:
                    break;
            }
        }
    };
}
