/*
 * Base FragmentActivity whose getWebView returns null and whose getRightButton returns
 * mRightImageButton, which stays null unless a subclass assigns it.
 */
package com.renverix.wisdomparty;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;

import com.js.view.X5WebView;

/**
 * 所有页面的基类：标题栏右侧按钮和页面里的网页（消息列表刷新用）。
 */
public class BaseActivity extends FragmentActivity {

    public ImageButton mRightImageButton;

    /**
     * 页面里的网页，没有网页的页面返回 null。
     */
    public X5WebView getWebView() {
        return null;
    }

    public ImageButton getRightButton() {
        return mRightImageButton;
    }
}
