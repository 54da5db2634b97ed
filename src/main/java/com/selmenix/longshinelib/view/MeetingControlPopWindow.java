/*
 * Shows a 300 dp square popup that holds a QR code. The code encodes a meeting-control URL built
 * from values stored by UcpDataUtil and MeetingHelper. The constructor inflates the layout, sizes
 * the window and generates the QR image once, so the image reflects the stored values at
 * construction time. showPopWindow toggles visibility and dims the host Activity's window while
 * the popup is shown, and the dismiss listener restores full opacity.
 */
package com.selmenix.longshinelib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.selmenix.longshinelib.R;
import com.selmenix.longshinelib.utils.Dev;
import com.selmenix.longshinelib.utils.MeetingHelper;
import com.selmenix.longshinelib.utils.QRUtils;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.selmenix.longshinelib.utils.UcpSystemUtils;

import java.io.File;

public class MeetingControlPopWindow extends PopupWindow {
    private Activity mContext;
    private View mPopView;

    public MeetingControlPopWindow(Activity context) {
        super(context);
        mContext = context;
        initGoodsPopWindow();
    }

    private void initGoodsPopWindow() {

        mPopView = mContext.getLayoutInflater().inflate(R.layout.popwindow_layout, null);
        ImageView iv = (ImageView) mPopView.findViewById(R.id.iv);

        //设置弹窗内容view
        this.setContentView(mPopView);
        this.setWidth(Dev.dp2px(mContext, 300));
        this.setHeight(Dev.dp2px(mContext, 300));
        this.setOutsideTouchable(true);

        //添加弹窗消失的时候监听 恢复 activity 原本的透明度
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Shape: prefix + "/control_meeting/#/" + token/tenant/self/meeting + "/0/control". Each
        // segment is read once here, so values stored later are not seen by this instance.
        String url = UcpDataUtil.getHttpPrefix(mContext)
                + "/control_meeting/#/" + UcpDataUtil.getToken(mContext)
                + "/" + UcpDataUtil.getTenantId(mContext)
                + "/" + UcpDataUtil.getSelfId(mContext)
                + "/" + MeetingHelper.getMeetingId(mContext)
                + "/0"
                + "/control";

        showQRCode(iv, url);

    }

    private void showQRCode(ImageView contentSign, String content) {
        // The timestamp in the name gives each generated image a fresh path under the file root.
        String filePath = UcpSystemUtils.getFileRoot(mContext) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        boolean success = QRUtils.createQRImage(content,
                Dev.dp2px(mContext, 300),
                Dev.dp2px(mContext, 300), null, filePath);
        // On failure the ImageView keeps the layout's original drawable and background.
        if (success) {
            Glide.with(mContext).load((Object) filePath).into(contentSign);
            contentSign.setBackgroundResource(R.drawable.tdd_bg);
        }
    }

    @SuppressLint("NewApi")
    public void showPopWindow() {
        // A second call while visible dismisses instead, and the dismiss listener then restores
        // the alpha.
        if (isShowing()) {
            dismiss();
        } else {
            setBackgroundAlpha(0.6f);
            showAtLocation(mPopView, Gravity.CENTER, 0, 0);
        }
    }


    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

}
