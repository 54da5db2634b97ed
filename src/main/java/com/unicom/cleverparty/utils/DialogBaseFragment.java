/*
 * Base dialog fragment that builds its Dialog from settings carried in the arguments Bundle and
 * links the dialog to a callback owned by its host. Subclasses write the theme, width mode and
 * cancel flags with putArgs, read them back with parseArgs, and must set mDialogContentView before
 * onCreateDialog installs it. On first resume it asks the parent MyBaseFragment, or else the
 * hosting MyBaseActivity, for a listener and hands it to onReceiveDialogListener. onDestroy asks
 * the same owner to clear it.
 */
package com.unicom.cleverparty.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.cleverparty.base.MyBaseActivity;
import com.unicom.cleverparty.base.MyBaseFragment;

public class DialogBaseFragment extends DialogFragment {

    private static final String DIALOG_THEME = "dialog_theme";
    private static final String DIALOG_MESSAGE = "dialog_message";
    private static final String DIALOG_CANELABLE = "dialog_cancelable";
    private static final String DIALOG_CANTOUCHOUTSIDE = "dialog_cantouchoutside";
    private static final String DIALOG_WRAPORMATCH = "dialog_wrapormatch";

    public static final int WRAP_CONTENT = 0;
    public static final int MATCH_CONTENT = 1;

    /**
     * Filled with the display metrics in onCreateDialog, so subclasses can size their content
     * against the screen.
     */
    public DisplayMetrics mDM = new DisplayMetrics();
    protected Dialog mDialog;
    protected View mDialogContentView;

    protected int mTheme;

    protected boolean mIsCancelable;
    protected boolean mIsCanTouchOutSide;
    protected int mWrapOrMatch;
    protected int mMessage;

    protected MyBaseActivity mBaseActivity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), mTheme);
        Window sWindow = mDialog.getWindow();
        sWindow.getWindowManager().getDefaultDisplay().getMetrics(mDM);

        sWindow.setContentView(mDialogContentView);
        WindowManager.LayoutParams lp = sWindow.getAttributes();

        // Any value up to zero wraps and any positive value fills: WRAP_CONTENT (0) wraps and
        // MATCH_CONTENT (1) matches the parent width, while the height always wraps.
        lp.width = mWrapOrMatch <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        sWindow.setAttributes(lp);
        sWindow.setGravity(Gravity.CENTER);

        mDialog.setCancelable(mIsCancelable);
        mDialog.setCanceledOnTouchOutside(mIsCanTouchOutSide);

        return mDialog;
    }

    /**
     * Guards the lookup in onResume so that it runs once per instance, not on every resume.
     */
    protected boolean mIsParseDialogListener;

    @Override
    public void onResume() {
        super.onResume();

        if (!this.mIsParseDialogListener) {
            this.mIsParseDialogListener = true;
            BaseDialogListener listener = null;
            // The parent fragment takes precedence; the activity is asked only when there is no
            // MyBaseFragment parent.
            if (getParentFragment() instanceof MyBaseFragment) {
                listener = ((MyBaseFragment) getParentFragment()).getDialogListener();
            } else if (mBaseActivity != null) {
                listener = mBaseActivity.getDialogListener();
            }
            if (listener != null) {
                onReceiveDialogListener(listener);
            }
        }
    }

    /**
     * Does nothing here; subclasses override it to keep the listener they receive.
     */
    protected void onReceiveDialogListener(BaseDialogListener listener) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stays null for any other host, so lookup and clearing then happen only through a
        // MyBaseFragment parent.
        if (getActivity() instanceof MyBaseActivity) {
            mBaseActivity = (MyBaseActivity) getActivity();
        }
    }

    /**
     * Not called by this class; a subclass must call it before the dialog is created, or every
     * setting keeps its default of 0 or false.
     */
    protected void parseArgs(Bundle args) {
        if (args == null) {
            return;
        }
        mTheme = args.getInt(DIALOG_THEME);
        mIsCancelable = args.getBoolean(DIALOG_CANELABLE);
        mIsCanTouchOutSide = args.getBoolean(DIALOG_CANTOUCHOUTSIDE);
        mWrapOrMatch = args.getInt(DIALOG_WRAPORMATCH);
    }

    protected void parseMess(Bundle args) {
        if (args == null) {
            return;
        }
        mMessage = args.getInt(DIALOG_MESSAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same owner choice as onResume, so the listener is cleared where it was
        // obtained.
        if (getParentFragment() instanceof MyBaseFragment) {
            ((MyBaseFragment) getParentFragment()).clearDialogListener();
        } else if (mBaseActivity != null) {
            mBaseActivity.clearDialogListener();
        }
    }

    /**
     * A null bundle is ignored and nothing is written.
     */
    protected static void putArgs(Bundle bundle, int theme, int wrapormatch, boolean cancelable, boolean iscantouchoutside) {
        if (bundle == null) {
            return;
        }
        bundle.putInt(DIALOG_THEME, theme);
        bundle.putInt(DIALOG_WRAPORMATCH, wrapormatch);
        bundle.putBoolean(DIALOG_CANELABLE, cancelable);
        bundle.putBoolean(DIALOG_CANTOUCHOUTSIDE, iscantouchoutside);
    }

    protected static void putMessageParam(Bundle bundle, int message) {
        if (bundle == null) {
            return;
        }
        bundle.putInt(DIALOG_MESSAGE, message);
    }

    /**
     * Marker type with no methods, used as the common type of listeners passed from hosts to
     * dialogs.
     */
    public interface BaseDialogListener {
    }
}
