/*
 * Stores the view given to attachView in a WeakReference that subclasses read through mViewRef.
 */
package com.unicom.cleverparty.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Presenter基类：弱引用持有View，页面销毁后不再回调
 */
public abstract class BasePresenter<V> {

    protected Reference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    /**
     * False before attachView is called or after the view is collected.
     */
    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }
}
