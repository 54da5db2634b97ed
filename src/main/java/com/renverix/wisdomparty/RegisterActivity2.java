/*
 * Collects a new user's real name, ID card number, gender and optional avatar, then registers them
 * on the server. Phone, SMS code and password arrive as intent extras from the previous screen.
 * Pressing confirm validates the inputs. If a compressed avatar file exists, the image is uploaded
 * first, and the handler's 1002 case passes the returned image name into registerUser. Otherwise
 * registerUser runs at once without an image. Network work runs on background threads and reports
 * back through the shared handler, whose 1003 case closes the screen on success.
 */
package com.renverix.wisdomparty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.js.takephoto.SelectPhotoActivity;
import com.js.util.Function;
import com.js.util.OkHttp;
import com.js.view.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:注册信息页面获取用户信息
 */
public class RegisterActivity2 extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

	public static final String REGEX_CHINESE = "^[\u4e00-\u9fa5]{1,9}$";
	private EditText mEtName;
	private EditText mEtIDCard;
	private CircleImageView mIvPhoto;
	private CheckBox mCbMan;
	private CheckBox mCbGril;
	/**
	 * Phone, SMS code and password start empty so they stay non-null when an extra is absent;
	 * onCreate overwrites them only with non-null extras.
	 */
	private String phone = "";
	private String checkCode = "";
	private String pwd = "";
	private String userName;
	private String IDCard;
	/**
	 * Compressed avatar written by samplingRateCompress; it stays null when no photo was picked or
	 * compression failed, and confirm then registers without an avatar.
	 */
	private File file;
	/**
	 * Gender code sent as "gender": 1 while cb_man is checked, 2 while cb_gril is checked, kept in
	 * step by onCheckedChanged.
	 */
	private int type = 1;
	private boolean goon = true;
	/**
	 * Receives the server-side image name from the upload reply just before registration starts.
	 */
	private String filePath;   //头像路径

	/**
	 * 功能描述:验证身份证
	 *
	 * @param id
	 */
	public static boolean isLegalId(String id) {
		// 验证规则
		// 15 或者 18位
		String rule = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
		// 是否匹配
		if (id.toUpperCase().matches(rule)) {
			// Reached for 15 digits, or 17 digits followed by a digit or X; the toUpperCase call
			// lets a trailing lowercase x pass too, e.g. seventeen digits plus "x" becomes "...X"
			// and matches.
			return true;
		}
			return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_1);
		mIvPhoto = (CircleImageView) findViewById(R.id.iv_header);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		mIvPhoto.setOnClickListener(this);
		// 姓名
		mEtName = (EditText) findViewById(R.id.et_name);
		mEtName.setOnFocusChangeListener(this);
		// 证件号码
		mEtIDCard = (EditText) findViewById(R.id.et_id_card);
		mCbMan = (CheckBox) findViewById(R.id.cb_man);
		mCbGril = (CheckBox) findViewById(R.id.cb_gril);
		mCbMan.setOnCheckedChangeListener(this);
		mCbGril.setOnCheckedChangeListener(this);
		// Checking the male box here fires onCheckedChanged, which unchecks the female box and
		// sets type to 1 before any user input.
		mCbMan.setChecked(true);
		if (getIntent().getStringExtra("INTENT_PHONE") != null) {
			phone = getIntent().getStringExtra("INTENT_PHONE");
		}
		if (getIntent().getStringExtra("INTENT_DYNAMICPWD") != null) {
			checkCode = getIntent().getStringExtra("INTENT_DYNAMICPWD");
		}
		if (getIntent().getStringExtra("INTENT_PWD") != null) {
			pwd = getIntent().getStringExtra("INTENT_PWD");
		}
		findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	/**
	 * 注册用户信息到服务器
	 */
	private void registerUser(final String result) {
		// Field values are read here on the calling UI thread, before the worker thread starts, so
		// the worker only handles plain strings.
		userName = mEtName.getText().toString();
		IDCard = mEtIDCard.getText().toString();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String string = "";
				try {
					FormBody.Builder builder = new FormBody.Builder();
					RequestBody body;
					// With an uploaded image name the form carries an extra headerimg field;
					// otherwise the same six fields are sent without it.
					if (result != null) {
						body = builder.add("username", phone)// 用户名（注册手机号）
								.add("verifycode", checkCode)// 短信验证码
								.add("password", pwd)  //注册密码
								.add("gender", type + "") //性别
								.add("real_name", userName) //真实姓名
								.add("id_card", IDCard)//身份证号码
								.add("headerimg", result) //头像地址
								.build();
					} else {
						body = builder.add("username", phone)
								.add("verifycode", checkCode)
								.add("password", pwd)
								.add("gender", type + "")
								.add("real_name", userName)
								.add("id_card", IDCard)
								.build();
					}
					string = OkHttp.postSync(body,
							"https://api.partyapp.example/djapi/register");
					Log.i("test", "注册返回值" + string);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed request still sends message 1003 with an empty string, so the
					// handler's JSON parse fails and shows the registration-failed toast.
					string = "";
				}
				handler.sendMessage(handler.obtainMessage(1003, string));
			}
		}).start();
	}

	/**
	 * Created on the activity's main thread, so handleMessage runs there and may show toasts and
	 * finish the activity; messages with a null obj are dropped.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj == null)
				return;

			switch (msg.what) {
			case 1001:
				String string = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(string);
					if (!json.getString("code").equals("0")) {
						Toast.makeText(RegisterActivity2.this,
								json.getString("desc"), Toast.LENGTH_SHORT)
								.show();
						goon = false;
					} else {
						goon = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1002: //头像上传成功
				String json = (String) msg.obj;
				Log.i("test", "result:" + json);
				try {
					JSONObject jsonOBJ = new JSONObject(json);
					String code = jsonOBJ.getString("code");
					// The upload reply nests the stored image name under data.img; only code "ok"
					// goes on to registerUser, while any other code stops here with the server's
					// desc text.
					if (code.equals("ok")) {
						String data = jsonOBJ.getString("data");
						jsonOBJ = new JSONObject(data);
						String img = jsonOBJ.getString("img");
						filePath=img;
						registerUser(img);
					} else {
						Toast.makeText(RegisterActivity2.this,
								jsonOBJ.getString("desc"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(RegisterActivity2.this, "头像上传失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1003:  //用户注册成功
				{
					String ka=(String) msg.obj;
					try {
						JSONObject jsonO = new JSONObject(ka);
						String code = jsonO.getString("code");
						// Success needs code "ok"; any other code shows the server's msg text and
						// keeps the screen open for another try.
						if (code != null && code.equals("ok")) {
							String data = jsonO.getString("data");
							JSONObject jj = new JSONObject(data);
							Toast.makeText(RegisterActivity2.this, "注册成功", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(RegisterActivity2.this, jsonO.getString("msg"), Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(RegisterActivity2.this, "注册失败", Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm: // 确认
			// Checks run in order: empty name, name pattern, ID format. The first failure shows
			// its toast and returns before any network call.
			String name = mEtName.getText().toString().trim();
			if (name.equals("")) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!Pattern.matches(REGEX_CHINESE, name)) {
				Toast.makeText(this, "用户名必须为中文", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isLegalId(mEtIDCard.getText().toString().trim())) {
				Toast.makeText(this, "身份证号码输入有误", Toast.LENGTH_SHORT).show();
				return;
			}
			// An existing compressed file triggers the upload; registration then continues from
			// the handler once the upload reply arrives.
			if (file != null) {
				if (file.exists()) {
					String uRL= "https://api.partyapp.example/djapi/headImg";
					Function.uploadFile3(uRL,
							file.getAbsolutePath(), handler);
				}
			} else {
				registerUser(null);
			}
			break;
		case R.id.iv_header: // 头像
			Intent intentToGerPhoto = new Intent(RegisterActivity2.this,
					SelectPhotoActivity.class);
			intentToGerPhoto.putExtra("type", 1);
			// SelectPhotoActivity reports the chosen photo with result code 1003, which
			// onActivityResult checks.
			startActivityForResult(intentToGerPhoto, 1001);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The path comes in the "protrait" extra; the full-size decode only feeds the preview,
		// while the compressed copy becomes the upload file.
		if (resultCode == 1003) {
			Bitmap bm = null;
			if (data.getExtras().getString("protrait") != null) {
				String path = data.getStringExtra("protrait");
				Log.i("test", path);
				bm = BitmapFactory.decodeFile(path);
				file = samplingRateCompress(path);
				Log.i("test", "file:" + path);
			}
			if (bm != null) {
				mIvPhoto.setImageBitmap(bm);
			}
		}
	}

	/**
	 * 功能描述:图片压缩
	 */
	public File samplingRateCompress(String path) {
		// inSampleSize 4 decodes a quarter of the width and height, e.g. a 4000x3000 photo becomes
		// 1000x750. The result is re-encoded as JPEG at quality 100 into Downloads/head.jpg. A
		// failed decode or write returns null, so no avatar is uploaded.
		int sampleSize = 4;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
		File f = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"head.jpg");
		try {
			// An existing head.jpg is deleted and then recreated by FileOutputStream, so each pick
			// overwrites the previous avatar copy.
			if (f.exists()) {
				f.delete();
			} else {
				f.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(f);
			try {
				fos.write(bao.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return f;
	}

	/**
	 * The two boxes act as a radio pair, each change setting the other to the opposite state.
	 * Example: checking cb_gril unchecks cb_man, whose callback sets type 2 and re-checks cb_gril.
	 * That box is already checked, so nothing more fires, and control returns to set type 2 again.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_man:
			if (isChecked) {
				mCbGril.setChecked(false);
				type = 1;
			} else {
				type = 2;
				mCbGril.setChecked(true);
			}
			break;
		case R.id.cb_gril:
			if (isChecked) {
				mCbMan.setChecked(false);
				type = 2;
			} else {
				mCbMan.setChecked(true);
				type = 1;
			}
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_name:
			break;
		}
	}
}
