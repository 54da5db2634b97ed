/*
 * Keeps the current dialog's listener and carries it across page recreation by its class name.
 * setDialogListener records the listener and its class name, and saveDialogListenerKey writes that
 * name into the outgoing state bundle. After recreation, getDialogListenerKey must be called with
 * the restored bundle before restoreDialogListener, which then accepts a new object only if its
 * class name matches.
 */
package com.unicom.cleverparty.utils;

import android.os.Bundle;

/**
 * 保存当前对话框的监听；页面重建时按保存的类名把监听交还给新的页面对象
 */
public class DialogListenerHolder {

    private static final String LISTENER_KEY = "dialog_listener_key";

    private DialogBaseFragment.BaseDialogListener mDialogListener;

    /**
     * Fully qualified name of the listener's runtime class; null when no listener is set or none
     * was saved.
     */
    private String mDialogListenerKey;

    public void setDialogListener(DialogBaseFragment.BaseDialogListener listener) {
        mDialogListener = listener;
        // The runtime class is used, so a subclass instance records the subclass name and only
        // that subclass is accepted on restore.
        mDialogListenerKey = listener == null ? null : listener.getClass().getName();
    }

    public DialogBaseFragment.BaseDialogListener getDialogListener() {
        return mDialogListener;
    }

    /**
     * 保存监听的类名
     */
    public void saveDialogListenerKey(Bundle outState) {
        if (outState != null && mDialogListenerKey != null) {
            outState.putString(LISTENER_KEY, mDialogListenerKey);
        }
    }

    /**
     * 读取保存的监听类名
     */
    public void getDialogListenerKey(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A bundle without the entry sets the key to null, after which restoreDialogListener
            // accepts nothing.
            mDialogListenerKey = savedInstanceState.getString(LISTENER_KEY);
        }
    }

    /**
     * 重建后的对象与保存的类名一致时，把它作为监听
     */
    public void restoreDialogListener(Object listener) {
        // An object that is not a BaseDialogListener, or whose class differs from the saved name,
        // is ignored and the current listener is kept.
        if (listener instanceof DialogBaseFragment.BaseDialogListener && mDialogListenerKey != null
                && mDialogListenerKey.equals(listener.getClass().getName())) {
            mDialogListener = (DialogBaseFragment.BaseDialogListener) listener;
        }
    }
}
