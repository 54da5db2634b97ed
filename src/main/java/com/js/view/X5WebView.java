/*
 * A plain WebView subclass that only passes the code and XML inflation constructors through to the
 * platform WebView.
 */
package com.js.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用里所有网页用的 WebView。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
