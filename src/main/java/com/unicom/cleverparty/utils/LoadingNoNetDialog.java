/*
 * Dialog fragment for the no-network case, with two buttons whose clicks are passed on to a
 * NoNetExceptionCallBack. newInstance packs theme, size mode and cancel flags into the arguments.
 * onCreateDialog parses them, inflates the layout into mDialogContentView and wires the buttons,
 * then returns the superclass's dialog. The callback comes in through onReceiveDialogListener, and
 * cancelling the dialog calls OkhttpUtils.CancleAllRequest.
 */
package com.unicom.cleverparty.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.unicom.cleverparty.R;

public class LoadingNoNetDialog extends DialogBaseFragment implements View.OnClickListener {

    private Button mSettingBtn;
    private Button mFinishBtn;
    private NoNetExceptionCallBack mExceptionCallBack;

    public static LoadingNoNetDialog newInstance(int theme,int wrapormatch,
                                                 boolean cancelable, boolean iscantouchoutside) {
        LoadingNoNetDialog sLNNDialog=new LoadingNoNetDialog();
        Bundle bundle = new Bundle();
        putArgs(bundle, theme, wrapormatch, cancelable, iscantouchoutside);
        sLNNDialog.setArguments(bundle);
        // The fragment's cancelable flag controls back-press and outside-touch cancelling, so it
        // is set here as well as stored in the arguments.
        sLNNDialog.setCancelable(cancelable);
        return sLNNDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the layout is never inflated and both button fields stay null.
        if(getArguments()==null){
            return super.onCreateDialog(savedInstanceState);
        }else{
            parseArgs(getArguments());
            mDialogContentView= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_nonet_exception, null);
            mSettingBtn = (Button) mDialogContentView.findViewById(R.id.nonet_exception_confirm);
            mFinishBtn = (Button) mDialogContentView.findViewById(R.id.nonet_exception_cancel);
            mSettingBtn.setOnClickListener(this);
            mFinishBtn.setOnClickListener(this);
            return super.onCreateDialog(savedInstanceState);
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only on a cancel (back press or outside touch), not on a plain dismiss, so
        // in-flight requests are dropped only when the user backs out.
        OkhttpUtils.CancleAllRequest();
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog; closing it, if wanted, is up to the callback. With
        // no callback registered, clicks do nothing.
        if (v.getId() == R.id.nonet_exception_confirm) {
            if (mExceptionCallBack != null) {
                mExceptionCallBack.gotoSettingNet();
            }

        } else if (v.getId() == R.id.nonet_exception_cancel) {
            if (mExceptionCallBack != null) {
                mExceptionCallBack.gotoFinish();
            }
        }
    }

    @Override
    protected void onReceiveDialogListener(BaseDialogListener listener) {
        // A listener of any other type is ignored, leaving mExceptionCallBack unchanged.
        if (listener instanceof NoNetExceptionCallBack) {
            mExceptionCallBack = (NoNetExceptionCallBack) listener;
        }
    }

    public interface NoNetExceptionCallBack extends BaseDialogListener {
        public void gotoSettingNet();

        public void gotoFinish();
    }

}
