/*
 * Pops up a dialog that shows a QR image loaded from the server and lets the user send a share SMS
 * to a phone number. The constructor inflates the layout in initView, then initData wires the send
 * button and starts the image load; initView must run first so the views exist. Tapping send
 * validates the number, and if it passes, share posts it to the server through MyFragmentAPIImpl.
 * The response callback shows the server's message and closes the dialog on success.
 */
package com.unicom.cleverparty.ui.my;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.net.impl.MyFragmentAPIImpl;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.StringUtil;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.utils.Common;

import java.io.IOException;

import net.tsz.afinal.FinalBitmap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogShare extends Dialog implements View.OnClickListener{

    private OnSuccessListener successListener;
    private Button btn_send;
    private EditText et_phone;
    private Context context;
    private ImageView iv_er;
    private FinalBitmap fb;
    private Bitmap loadingBitmap;
    private Bitmap laodfailBitmap;
    private MyFragmentAPIImpl mApiImpl = new MyFragmentAPIImpl();

    public void setSuccessListener(OnSuccessListener successListener) {
        this.successListener = successListener;
    }

    public interface  OnSuccessListener {
       public boolean onSuccessPress();
    };


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


            }
        }
    };

    /**
     * Translucent_DialogNoTitle gives the dialog its untitled translucent look; the context is
     * kept for resource decoding and image loading in initData.
     */
    public DialogShare(Context context) {
        super(context, R.style.Translucent_DialogNoTitle);
        this.context= context;
        initView();
        initData();
    }

    private void initData() {

        btn_send.setOnClickListener(this);
        fb = FinalBitmap.create(context);
        fb.configBitmapLoadThreadSize(5); // 设置最大线程数量
        // The same placeholder resource is used while loading and on failure, so a failed load
        // looks the same as one still in progress.
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.taskprocessinitimage);
        laodfailBitmap =BitmapFactory.decodeResource(context.getResources(),R.mipmap.taskprocessinitimage);
        // The image address is built from Common.HOST on port 8080, so it follows whatever host
        // that constant holds.
        fb.display(iv_er,"http://" + Common.HOST + ":8080/systemInfo/QRCode/QRCode.png", loadingBitmap, laodfailBitmap);

    }

    private void initView() {

        setContentView(R.layout.dialog_my_share);

        btn_send = (Button) findViewById(R.id.btn_send);
        et_phone = (EditText) findViewById(R.id.et_phone);
        iv_er = (ImageView) findViewById(R.id.iv_er);
    }
    @Override
    public void dismiss() {
        // Guarding on isShowing lets dismiss be called again, for example by the success callback
        // after the user already closed the dialog, without acting on a dialog that is no longer
        // shown.
        if (isShowing()) {
            super.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send:
                // The checks run in order: empty, then mobile format by isMobile, then
                // isMobileUnicon. Only a number that passes all three reaches share, and each
                // failure shows its own toast.
                if(StringUtil.isNullOrEmpty(et_phone.getText().toString())){
                    Tools.showToast("电话号码不能为空");
                }else
                    if(StringUtil.isMobile(et_phone.getText().toString())){
                        if(StringUtil.isMobileUnicon(et_phone.getText().toString())){
                            // This dialog always passes "0" as the sign argument.
                            share(et_phone.getText().toString(), "0");
                        }else
                            Tools.showToast("请输入正确的联通手机号");
                    }else Tools.showToast("非法手机号");
        }
    }


    /**
     * Sends mobile and sign to the sendSms action; the result arrives later through the callback,
     * so the dialog stays open until a response or failure comes back.
     */
    public void share(String mobile,String sign){
        mApiImpl.getMyShare("http://" + Common.HOST + ":8080/zhdj/muser.do?action=sendSms", mobile,sign,new OkhttpUtils.ResultCallback() {
            @Override
            public void onResponse(String response) {

                Log.i("TAG", "--getMyShare--" + response);

                if (response != null) {
                    JSONObject datajsonobject;
                    try {
                        datajsonobject = new JSONObject(response);
                        if (datajsonobject.has("code")) {
                            // Success needs both code "000" and a "data" key. For example,
                            // {"code":"000","desc":"ok"} without data still shows the
                            // connection-error toast and keeps the dialog open. Any other code
                            // shows the server's desc.
                            if ("000".equals(datajsonobject.getString("code"))) {
                                if (datajsonobject.has("data")) {
                                    Tools.showToast(datajsonobject.getString("desc"));
                                    DialogShare.this.dismiss();
                                } else
                                    Tools.showToast("数据连接异常");
                            } else {
                                Tools.showToast(datajsonobject.getString("desc"));
                            }
                        }else
                            Tools.showToast("数据连接异常");

                    } catch (JSONException e) {
                        // Unparseable JSON, or a missing "desc" or "code" value, lands here,
                        // because org.json getString throws when the key is absent.
                        e.printStackTrace();
                        Tools.showToast("数据连接异常");
                    }
                }else
                    Tools.showToast("数据连接异常");

            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure only shows a toast and leaves the dialog open, so the user can
                // retry.
                Tools.showToast("网络繁忙，请稍后再试");
            }

        });

    }
}
