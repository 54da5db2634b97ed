/*
 * Gives fragments one lazily created loading dialog that can be shown and dismissed repeatedly and
 * is closed when the fragment's view is destroyed.
 */
package com.selmenix.ucpmeeting.view.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.selmenix.ucpmeeting.view.dialog.AnimDialog;

/**
 * 会议页面的 Fragment 基类：加载中对话框。
 */
public class BaseFragment extends Fragment {
    private Dialog loadingDialog;

    public void showDialog() {
        // Nothing is created or shown without an activity or while the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new AnimDialog(getActivity(), "");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }
}
