/*
 * Shows and dismisses three kinds of dialog fragment, for progress, no network and delete
 * confirmation, each under its own fixed tag on one FragmentManager. Every show first removes any
 * fragment still held under that tag, then shows a fresh instance and flushes pending
 * transactions, so the new dialog replaces the old one. The no-network and delete dialogs take a
 * callback, which is stored in mListenerHolder before the dialog appears. The constructor hands
 * savedInstanceState to that holder, and restoreDialogListener is forwarded to it.
 */
package com.unicom.cleverparty.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class DialogFactory {

    private static final String DIALOG_PROGRESS_TAG = "dialog_progress_tag";
    private static final String DIALOG_NONET_TAG = "dialog_nonet_tag";
    private static final String DIALOG_TODEL_TAG = "dialog_todel_tag";

    /**
     * May be null, in which case the show methods do nothing.
     */
    private FragmentManager mFragmentManager;

    public DialogListenerHolder mListenerHolder;

    public DialogFactory(FragmentManager fragmentManager, Bundle savedInstanceState) {
        mListenerHolder = new DialogListenerHolder();
        mFragmentManager = fragmentManager;

        mListenerHolder.getDialogListenerKey(savedInstanceState);
    }

    public void restoreDialogListener(Object listener) {
        mListenerHolder.restoreDialogListener(listener);
    }

    public void showProgressDialog(int theme, int message, int wrapormatch, boolean cancelable, boolean iscantouchoutside) {
        if (mFragmentManager != null) {
            FragmentTransaction ft = mFragmentManager
                    .beginTransaction();
            Fragment prev = mFragmentManager
                    .findFragmentByTag(DIALOG_PROGRESS_TAG);
            // The old fragment is removed in its own committed transaction, separate from the one
            // that show() commits for the new dialog.
            if (prev != null) {
                ft.remove(prev).commit();
            }
            ProgressDialog progressDialogFragment = ProgressDialog.newInstance(theme, message, wrapormatch, cancelable, iscantouchoutside);
            progressDialogFragment.show(mFragmentManager, DIALOG_PROGRESS_TAG);
            // Runs the queued removal and show at once, so a dismissProgressDialog call right
            // after this finds the new fragment by its tag.
            mFragmentManager.executePendingTransactions();
        }
    }

    public void dismissProgressDialog() {
        Fragment fragment = mFragmentManager
                .findFragmentByTag(DIALOG_PROGRESS_TAG);
        // Does nothing when no fragment is held under the progress tag.
        if (fragment != null) {
            ((ProgressDialog) fragment).dismiss();
            mFragmentManager.beginTransaction()
                    .remove(fragment).commit();
        }
    }

    public void showNoNetDialog(int theme, int wrapormatch, boolean cancelable, boolean iscantouchoutside, LoadingNoNetDialog.NoNetExceptionCallBack listener) {
        if (mFragmentManager != null) {
            FragmentTransaction ft = mFragmentManager
                    .beginTransaction();
            Fragment prev = mFragmentManager
                    .findFragmentByTag(DIALOG_NONET_TAG);
            if (prev != null) {
                ft.remove(prev).commit();
            }
            // Stored before the dialog is created, so the holder already has the callback when the
            // new fragment starts.
            mListenerHolder.setDialogListener(listener);
            LoadingNoNetDialog NoNetDialogFragment = LoadingNoNetDialog.newInstance(theme, wrapormatch, cancelable, iscantouchoutside);
            NoNetDialogFragment.show(mFragmentManager, DIALOG_NONET_TAG);
            mFragmentManager.executePendingTransactions();
        }
    }

    public void dismissNoNetDialog() {
        Fragment fragment = mFragmentManager
                .findFragmentByTag(DIALOG_NONET_TAG);
        // Within this class only showNoNetDialog adds a fragment under this tag, which is what the
        // cast below relies on.
        if (fragment != null) {
            ((LoadingNoNetDialog) fragment).dismiss();
            mFragmentManager.beginTransaction()
                    .remove(fragment).commit();
        }
    }

    public void showToDelDialog(int theme, int wrapormatch, boolean cancelable, boolean iscantouchoutside, LongClickToDelItemDialog.VisitSeeToDelCallBack listener) {
        if (mFragmentManager != null) {
            FragmentTransaction ft = mFragmentManager
                    .beginTransaction();
            Fragment prev = mFragmentManager
                    .findFragmentByTag(DIALOG_TODEL_TAG);
            if (prev != null) {
                ft.remove(prev).commit();
            }
            // Replaces whatever callback an earlier no-network or delete dialog left in the
            // holder.
            mListenerHolder.setDialogListener(listener);
            LongClickToDelItemDialog mDelItemDialog = LongClickToDelItemDialog.newInstance(theme, wrapormatch, cancelable, iscantouchoutside);
            mDelItemDialog.show(mFragmentManager, DIALOG_TODEL_TAG);
            mFragmentManager.executePendingTransactions();
        }
    }

    public void dismissToDelDialog() {
        Fragment fragment = mFragmentManager
                .findFragmentByTag(DIALOG_TODEL_TAG);
        // Within this class only showToDelDialog adds a fragment under this tag; the dismiss is
        // followed by an explicit removal in a second transaction.
        if (fragment != null) {
            ((LongClickToDelItemDialog) fragment).dismiss();
            mFragmentManager.beginTransaction()
                    .remove(fragment).commit();
        }
    }

}
