/*
 * Adds no behaviour to FrameLayout. It provides only the code and XML-attribute constructors, so
 * it can be created from code or from layouts.
 */
package com.quavirex.android.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频画面容器：放入的画面占满整个容器。
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
