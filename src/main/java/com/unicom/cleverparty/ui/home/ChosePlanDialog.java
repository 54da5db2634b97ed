/*
 * Displays a MarkBean's name, maintainer and modify time in three text fields. The layout is set
 * in the constructor, so setmark works any time after construction, before or while the dialog is
 * showing.
 */
package com.unicom.cleverparty.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.MarkBean;

public class ChosePlanDialog extends Dialog {

	private Context context;

	private TextView name;

	private TextView content;
	private MarkBean mark;

	private TextView time;

	public ChosePlanDialog(Context context) {
		super(context, R.style.MainActivityTheme);
		this.context = context;
		initView();
	}

	/**
	 * Requires a non-null mark and copies its three values straight into the views.
	 */
	public void setmark(MarkBean mark) {
		this.mark = mark;
		name.setText(mark.getName());
		content.setText(mark.getUnicom_maintainer());
		time.setText(mark.getModify_time());
	}

	private void initView() {
		this.setContentView(R.layout.dialog_hy_type);

		name = ((TextView) findViewById(R.id.tv_name));
		content = ((TextView) findViewById(R.id.tv_content));
		time = ((TextView) findViewById(R.id.tv_time));
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}
}
