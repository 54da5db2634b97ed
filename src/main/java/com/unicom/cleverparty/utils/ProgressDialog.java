/*
 * Dialog fragment that shows a progress layout with a message taken from a string resource.
 * newInstance stores the cancel and layout flags plus the message id in the arguments.
 * onCreateDialog parses both, inflates the layout, finds the message TextView by name and sets its
 * text before returning the superclass's dialog. Cancelling calls OkhttpUtils.CancleAllRequest.
 */
package com.unicom.cleverparty.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.unicom.cleverparty.R;

public class ProgressDialog extends DialogBaseFragment {
    private TextView mIsLoginWarningTv;
    private int mMessageId;

    public static ProgressDialog newInstance(int theme, int message, int wrapormatch,
                                             boolean cancelable, boolean iscantouchoutside) {
        ProgressDialog sPDialog=new ProgressDialog();
        Bundle bundle = new Bundle();
        putArgs(bundle, theme, wrapormatch, cancelable, iscantouchoutside);
        // Adds the message string resource id to the same arguments bundle; parseMess reads it
        // back into mMessage.
        putMessageParam(bundle, message);
        sPDialog.setArguments(bundle);
        sPDialog.setCancelable(cancelable);
        return sPDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(getArguments()==null){
            return super.onCreateDialog(savedInstanceState);
        }else{
            parseArgs(getArguments());
            parseMess(getArguments());
            mDialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_progress, null);
            // The id is looked up by name at runtime. If no dialog_progress_message id exists,
            // getIdentifier returns 0, findViewById returns null and setText throws.
            mMessageId = getActivity().getResources().getIdentifier("dialog_progress_message", "id", getActivity().getPackageName());
            mIsLoginWarningTv = (TextView) mDialogContentView.findViewById(mMessageId);
            // mMessage must be a valid string resource id, or getString throws
            // Resources.NotFoundException.
            mIsLoginWarningTv.setText(getResources().getString(mMessage));
            return super.onCreateDialog(savedInstanceState);
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a user cancel stops the requests; a dismiss from code does not reach this method.
        OkhttpUtils.CancleAllRequest();
        super.onCancel(dialog);
    }

}
