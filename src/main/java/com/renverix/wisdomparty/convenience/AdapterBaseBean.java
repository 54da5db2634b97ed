/*
 * A mutable item base: type and size default to zero, and it can hold an attached View.
 */
package com.renverix.wisdomparty.convenience;

import android.view.View;

//每条item 的基类
public class AdapterBaseBean {

    public int type = 0;
    public int size = 0;
    public View mView;


}
