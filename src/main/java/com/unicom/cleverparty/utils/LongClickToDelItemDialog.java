/*
 * Dialog fragment that shows a two-row list, delete and cancel, after a long click, and reports
 * the chosen row to a VisitSeeToDelCallBack. It is built through newInstance like the other
 * dialogs from DialogBaseFragment. onCreateDialog fills the labels, parses the arguments, inflates
 * the list layout into mDialogContentView and attaches the adapter and click handler before
 * returning the superclass's dialog. Cancelling calls OkhttpUtils.CancleAllRequest.
 */
package com.unicom.cleverparty.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.unicom.cleverparty.R;

import java.util.ArrayList;

public class LongClickToDelItemDialog extends DialogBaseFragment {
    private ListView mListView;
    /**
     * Row labels; position 0 is the delete text and position 1 the cancel text, and the click
     * handler depends on that order.
     */
    private ArrayList<String> mDialogTitleList=new ArrayList<>();
    private VisitSeeToDelCallBack mExceptionCallBack;
    public static LongClickToDelItemDialog newInstance(int theme, int wrapormatch,
                                                       boolean cancelable, boolean iscantouchoutside) {
        LongClickToDelItemDialog sLNNDialog=new LongClickToDelItemDialog();
        Bundle bundle = new Bundle();
        putArgs(bundle, theme, wrapormatch, cancelable, iscantouchoutside);
        sLNNDialog.setArguments(bundle);
        sLNNDialog.setCancelable(cancelable);
        return sLNNDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Labels are read from resources here because getActivity() is only usable once the
        // fragment is attached.
        mDialogTitleList.add(0,getActivity().getResources().getString(R.string.longclickview_todel));
        mDialogTitleList.add(1,getActivity().getResources().getString(R.string.longclickview_tocancle));
        if(getArguments()==null){
            return super.onCreateDialog(savedInstanceState);
        }else{
            parseArgs(getArguments());
            // Inflating against a throwaway LinearLayout with attachToRoot false lets the root's
            // layout params be resolved without attaching the view to any parent.
            mDialogContentView= LayoutInflater.from(getActivity()).inflate(R.layout.item_delitem,new LinearLayout(getActivity()),false);
            mListView =(ListView) mDialogContentView.findViewById(R.id.visitsee_delitem_lv);
            mListView.setAdapter(Tools.getSimpleAdapter(getActivity(),mDialogTitleList));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mExceptionCallBack != null) {
                        // Any position other than 0 counts as cancel. Clicking does not dismiss
                        // the dialog by itself.
                        if (position==0){
                            mExceptionCallBack.Del();
                        }else{
                            mExceptionCallBack.Cancle();
                        }
                    }
                }
            });
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Fires on back press or outside touch, not when a row is clicked.
        OkhttpUtils.CancleAllRequest();
        super.onCancel(dialog);
    }

    @Override
    protected void onReceiveDialogListener(BaseDialogListener listener) {
        // Only a VisitSeeToDelCallBack is accepted; other listeners leave the click handler with
        // nothing to call.
        if (listener instanceof VisitSeeToDelCallBack) {
            mExceptionCallBack = (VisitSeeToDelCallBack) listener;
        }
    }

    public interface VisitSeeToDelCallBack extends BaseDialogListener {
        public void Del();

        public void Cancle();
    }
}
