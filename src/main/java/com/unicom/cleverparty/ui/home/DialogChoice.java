/*
 * Shows a translucent, untitled dialog with three tappable text views. Two of them close the
 * dialog, open NoticePowerActivity and store a "power" preference of "fabu" or "shenhe"; the third
 * only closes it. Neither intent carries extras, so the opened activity can tell the two choices
 * apart only through that stored preference.
 */
package com.unicom.cleverparty.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;

public class DialogChoice extends Dialog implements View.OnClickListener {

	private Context context;
	private Button submit;
	private TextView tv_fb,tv_sh,tv_finish;
	
	public interface OnSuccessListener {
		public boolean onSuccessPress();
	}

	private OnSuccessListener successListener;
	public void setSuccessListener(OnSuccessListener successListener){
		this.successListener = successListener;
	}

	/**
	 * initView runs inside the constructor, so the three text views are found and wired before the
	 * caller can show the dialog.
	 */
	public DialogChoice(Context context) {
		super(context, R.style.Translucent_DialogNoTitle);
		this.context = context;
		initView();
		initData();
	}

	private void initData() {
	
	}

	private void initView() {
		setContentView(R.layout.dialog_notice_choice);
		
		tv_fb = (TextView) findViewById(R.id.tv_fb);
		tv_sh = (TextView) findViewById(R.id.tv_sh);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		
		tv_fb.setOnClickListener(this);
		tv_finish.setOnClickListener(this);
		tv_sh.setOnClickListener(this);
		
	}

	/**
	 * Calls the framework dismiss only while the dialog is showing, so a repeated or late call
	 * does nothing.
	 */
	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}

	/**
	 * Dispatches on the clicked view id. Each branch dismisses first; an id other than the three
	 * bound views does nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_fb) {
			dismiss();
			Intent intent = new Intent(context, NoticePowerActivity.class);
			context.startActivity(intent);
			SharedPreferencesUtils.setParams("power", "fabu");
		} else if (id == R.id.tv_finish) {
			dismiss();
		} else if (id == R.id.tv_sh) {
			dismiss();
			Intent inte6666 = new Intent(context, NoticePowerActivity.class);
			SharedPreferencesUtils.setParams("power", "shenhe");
			context.startActivity(inte6666);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			default:
				break;
			}
		};
	};

}
