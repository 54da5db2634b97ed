/*
 * Shows a grid of ten tappable panels and a back button. onCreate inflates the layout, looks up
 * each panel and sends every click to this activity's onClick. onClick maps the clicked view's id
 * to a fixed title, id string and web address. It puts them on an Intent for WebActivity as the
 * "title", "id" and "url" extras and starts it, while the back button simply finishes the
 * activity. The setup hooks inherited from MyBaseActivity are left empty, so all wiring happens in
 * onCreate.
 */
package com.unicom.cleverparty.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.base.BasePresenter;
import com.unicom.cleverparty.base.MyBaseActivity;

public class activity_shfw extends MyBaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	
	/**
	 * Ten panels, numbered to match layout ids LinearLayout001 to LinearLayout010; each one opens
	 * a different page in WebActivity.
	 */
	private LinearLayout linearLayout01;
	private LinearLayout linearLayout02;
	private LinearLayout linearLayout03;
	private LinearLayout linearLayout04;
	private LinearLayout linearLayout05;
	private LinearLayout linearLayout06;
	private LinearLayout linearLayout07;
	private LinearLayout linearLayout08;
	private LinearLayout linearLayout09;
	private LinearLayout linearLayout10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shfw);

		// These lookups must come after setContentView, otherwise findViewById returns null and
		// the setOnClickListener calls below would throw.
		linearLayout01 = (LinearLayout)findViewById(R.id.LinearLayout001);
		linearLayout02 = (LinearLayout)findViewById(R.id.LinearLayout002);
		linearLayout03 = (LinearLayout)findViewById(R.id.LinearLayout003);
		linearLayout04 = (LinearLayout)findViewById(R.id.LinearLayout004);
		linearLayout05 = (LinearLayout)findViewById(R.id.LinearLayout005);
		linearLayout06 = (LinearLayout)findViewById(R.id.LinearLayout006);
		linearLayout07 = (LinearLayout)findViewById(R.id.LinearLayout007);
		linearLayout08 = (LinearLayout)findViewById(R.id.LinearLayout008);
		linearLayout09 = (LinearLayout)findViewById(R.id.LinearLayout009);
		linearLayout10 = (LinearLayout)findViewById(R.id.LinearLayout010);
		
		// All panels share this activity as their listener, so onClick tells them apart by view
		// id; a panel added to the layout also needs a case there, or its tap falls to default and
		// does nothing.
		linearLayout01.setOnClickListener(this);
		linearLayout02.setOnClickListener(this);
		linearLayout03.setOnClickListener(this);
		linearLayout04.setOnClickListener(this);
		linearLayout05.setOnClickListener(this);
		linearLayout06.setOnClickListener(this);
		linearLayout07.setOnClickListener(this);
		linearLayout08.setOnClickListener(this);
		linearLayout09.setOnClickListener(this);
		linearLayout10.setOnClickListener(this);
		
		// common_title_left is the title-bar back arrow; clicking it finishes this screen and
		// returns to the one below.
		iv_back = (ImageView) findViewById(R.id.common_title_left);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Each case builds a fresh explicit Intent and sends its values under the keys "title",
		// "id" and "url", so whatever reads them on the other side must use exactly the same keys.
		switch (view.getId()) {
		case R.id.common_title_left:
			finish();
			break;
		case R.id.LinearLayout001:
			Intent i1 = new Intent(this, WebActivity.class);
			i1.putExtra("title", "就业");
			i1.putExtra("id", "104101");
			i1.putExtra("url", "http://zgz.hn114.cn/wap/wap.php");
			startActivity(i1);
			break;
		case R.id.LinearLayout002:
			Intent i2 = new Intent(this, WebActivity.class);
			i2.putExtra("title", "科普");
			i2.putExtra("id", "104104");
			i2.putExtra("url", "http://www.kepuchina.cn");
			startActivity(i2);
			break;
		case R.id.LinearLayout003:
			Intent i3 = new Intent(this, WebActivity.class);
			i3.putExtra("title", "阅读");
			i3.putExtra("id", "104101");
			i3.putExtra("url", "https://yd.sogou.com");
			startActivity(i3);
			break;
		case R.id.LinearLayout004:
			Intent i4 = new Intent(this, WebActivity.class);
			i4.putExtra("title", "听书");
			i4.putExtra("id", "104106");
			i4.putExtra("url", "http://m.ximalaya.com");
			startActivity(i4);
			break;
		case R.id.LinearLayout005:
			Intent i5 = new Intent(this, WebActivity.class);
			i5.putExtra("title", "音乐");
			i5.putExtra("id", "104107");
			i5.putExtra("url", "http://www.10155.com");
			startActivity(i5);
			break;
		case R.id.LinearLayout006:
			Intent i6 = new Intent(this, WebActivity.class);
			i6.putExtra("title", "天气");
			i6.putExtra("id", "104108");
			i6.putExtra("url", "http://m.weather.com.cn");
			startActivity(i6);
			break;
		case R.id.LinearLayout007:
			Intent i7 = new Intent(this, WebActivity.class);
			i7.putExtra("title", "团购");
			i7.putExtra("id", "104109");
			i7.putExtra("url", "http://i.meituan.com");
			startActivity(i7);
			break;
		case R.id.LinearLayout008:
			Intent i8 = new Intent(this, WebActivity.class);
			i8.putExtra("title", "出行");
			i8.putExtra("id", "104110");
			i8.putExtra("url", "http://touch.qunar.com");
			startActivity(i8);
			break;
		case R.id.LinearLayout009:
			Intent i9 = new Intent(this, WebActivity.class);
			i9.putExtra("title", "违章");
			i9.putExtra("id", "104111");
			i9.putExtra("url", "http://m.weizhang8.cn");
			startActivity(i9);
			break;
		case R.id.LinearLayout010:
			Intent i10 = new Intent(this, WebActivity.class);
			i10.putExtra("title", "快递");
			i10.putExtra("id", "104112");
			i10.putExtra("url", "http://wap.guoguo-app.com");
			startActivity(i10);
			break;

		default:
			break;
		}
	}

	/**
	 * No presenter is created, since this screen issues no requests of its own.
	 */
	@Override
	protected BasePresenter creatPresenter() {
		return null;
	}

	@Override
	protected void handleMsg(Message mMessage) {
		
	}

	/**
	 * Left empty because the layout, view lookups and listeners are all done directly in onCreate
	 * rather than through these base-class hooks.
	 */
	@Override
	protected void setContentView() {
		
	}

	@Override
	protected void setFindViewById() {
		
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void setControl() {
		
	}

	@Override
	protected void registObserver() {
		
	}

	@Override
	protected void unRegistObserver() {
		
	}

	@Override
	protected void onLeftClick(View v) {
		
	}

	@Override
	protected void onRightClick(View v) {
		
	}
}
