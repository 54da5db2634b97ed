/*
 * Shows the registered user's name and local avatar from intent extras. On creation it fetches
 * that user's details from the server in two steps on a background thread. The first post sends
 * the user id and a digest, built as Entry objects, to one endpoint. The id and digest fields of
 * that reply are then re-posted as requestJson to the user-info endpoint. mHandler hands the reply
 * to RegisterInfo and sets goon from its code, and confirm logs in with the passed phone and
 * password only while goon is true.
 */
package com.renverix.wisdomparty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.js.util.Function;
import com.js.util.OkHttp;
import com.js.view.CircleImageView;
import com.renverix.wisdomparty.usercenter.RegisterInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity3 extends BaseActivity implements View.OnClickListener {

	private CircleImageView mIvPhoto;
	private TextView mTvName;
	private String userId;
	private String name="";
	private boolean request=true;
	private String filePath="";
	private String pwd="";
	private String phone="";
	private boolean goon=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_2);
		mIvPhoto=(CircleImageView) findViewById(R.id.iv_header);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		mIvPhoto.setOnClickListener(this);
		mTvName=(TextView) findViewById(R.id.tv_login_name);
		if(getIntent().getStringExtra("INTENT_USERID")!=null){
			userId=getIntent().getStringExtra("INTENT_USERID");
		}
		if(getIntent().getStringExtra("INTENT_NAME")!=null){
			name=getIntent().getStringExtra("INTENT_NAME");
		}
		if(getIntent().getStringExtra("INTENT_PHOTO")!=null){
			filePath=getIntent().getStringExtra("INTENT_PHOTO");
		}
		if(getIntent().getStringExtra("INTENT_PWD")!=null){
			pwd=getIntent().getStringExtra("INTENT_PWD");
		}
		
		if(getIntent().getStringExtra("INTENT_PHONE")!=null){
			phone=getIntent().getStringExtra("INTENT_PHONE");
		}
		
		if(!name.equals("")){
			mTvName.setText(name);
		}
		Log.i("test", "userId"+userId+"filePath"+filePath);
		if(!filePath.equals("")){
			Bitmap bm=BitmapFactory.decodeFile(filePath);
			mIvPhoto.setImageBitmap(bm);
		}
		if(request){
			new Thread(new  Runnable() {
				@Override
				public void run() {
					String result="";
					try {
					JSONObject json=new JSONObject();
						// The id entry is built with the labels 3des and base64, and the digest
						// entry with md5 over "1" followed by the user id; Entry.getJSON produces
						// the values put into the request.
						com.js.entry.Entry entry=new com.js.entry.Entry("id", userId, new String[]{"3des","base64"});
						com.js.entry.Entry entry2=new com.js.entry.Entry("digest", "1"+userId, new String[]{"md5"});
						json.put("id",com.js.entry.Entry.getJSON(entry));
						json.put("digest", com.js.entry.Entry.getJSON(entry2));
						String pathUrl="https://epg.partyapp.example/epg/test/adjm";
						result=OkHttp.postSync(pathUrl, "json",json.toString());
					JSONObject jsOBJ=new JSONObject(result);
					JSONObject jsonFinal=new JSONObject();
					jsonFinal.put("id", jsOBJ.getString("id"));
					jsonFinal.put("digest", jsOBJ.getString("digest"));
						pathUrl="https://dj.partyapp.example/zhdj/interface/mobuserinfo/mobuserinfo!mobGetUserInfoByUserId.action";
						result=OkHttp.postSync(pathUrl,
								"requestJson",jsonFinal.toString());
						Log.i("test", "注册"+result);
					} catch (Exception e) {
						e.printStackTrace();
						result="";
					}
					// Any failure in either request or the JSON handling leaves result empty, and
					// message 1 is still sent.
					mHandler.sendMessage(mHandler.obtainMessage(1, result));
				}

			}).start();
		}
			
	}
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An empty result makes JSON parsing throw, so goon keeps its previous value; only a
			// parsed code other than "0" blocks confirm and shows desc.
			String result=(String) msg.obj;
			try {
				RegisterInfo.getUserInfo(result);
				JSONObject jsonO = new JSONObject(result);
				if (!jsonO.getString("code").equals("0")) {
					Toast.makeText(RegisterActivity3.this, jsonO.getString("desc"), Toast.LENGTH_SHORT).show();
					goon=false;
				}else{
					goon=true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Avatar taps also arrive here, but only the confirm button with goon set starts the
		// login.
		if(v.getId()==R.id.btn_confirm&&goon){
			Function.login(phone, pwd);
		}
	}

}
