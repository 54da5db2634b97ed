/*
 * Base fragment that sets up a presenter, a dialog factory and a loading dialog for its subclass.
 * onCreate builds all three and attaches the fragment as the presenter's view. handler shows or
 * dismisses the loading dialog for its two fixed codes and then hands the message to handleMsg.
 * Cancelling the loading dialog cancels all OkhttpUtils requests. Dialog listener keys saved in
 * onSaveInstanceState come back through the DialogFactory built in the next onCreate.
 */
package com.unicom.cleverparty.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.unicom.cleverparty.R;
import com.unicom.cleverparty.net.presents.MainActivityPresenter;
import com.unicom.cleverparty.utils.DialogBaseFragment;
import com.unicom.cleverparty.utils.DialogFactory;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.ShuLianLoginUtil;
import com.unicom.cleverparty.widgets.FlippingLoadingDialog;

/**
 * Fragment基类：创建并绑定Presenter，123124/123125消息显示/关闭加载框，其余消息交给handleMsg
 */
public abstract class MyBaseFragment<V, T extends BasePresenter<V>> extends Fragment {

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the fragment.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 显示进度条
                case 123124:
                    // The dialog is null after onDestroy, so late show messages do nothing.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    break;
                // 关闭进度条
                case 123125:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
            // Reached for every message, so subclasses also see 123124 and 123125.
            handleMsg(msg);
        }
    };

    protected T mPresenter;

    protected DialogFactory mDialogFactory;

    protected MainActivityPresenter mainPresenter;

    private FlippingLoadingDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainPresenter = new MainActivityPresenter();
        mDialogFactory = new DialogFactory(getChildFragmentManager(), savedInstanceState);
        mDialogFactory.restoreDialogListener(this);
        mPresenter = creatPresenter();
        if (mPresenter != null) {
            // The cast is unchecked, so the subclass is expected to implement V itself.
            mPresenter.attachView((V) this);
        }
        mLoadingDialog = new FlippingLoadingDialog(getActivity(), getResources().getString(R.string.app_isloadingdata));
        // Back cancels the dialog, and with it the requests, but a touch outside does not.
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //取消网络请求
                OkhttpUtils.CancleAllRequest();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Setting it to null makes the handler's null checks skip any show or dismiss that
            // arrives afterwards.
            mLoadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved key is read back in the next onCreate, when DialogFactory receives this
        // bundle.
        mDialogFactory.mListenerHolder.saveDialogListenerKey(outState);
    }

    /**
     * 保存页面访问日志
     */
    protected void saveBrowserLog(String modelid, String modelname) {
        if (mainPresenter != null) {
            mainPresenter.saveBrowserLog(modelid, modelname);
        }
    }

    /**
     * 当前登录人员是否具有该角色（模块的角色规则，见ShuLianLoginUtil.isRole）
     */
    public boolean isRole(String roleId) {
        return ShuLianLoginUtil.isRole(roleId);
    }

    public DialogBaseFragment.BaseDialogListener getDialogListener() {
        return mDialogFactory.mListenerHolder.getDialogListener();
    }

    public void clearDialogListener() {
        mDialogFactory.mListenerHolder.setDialogListener(null);
    }

    protected abstract void handleMsg(Message msg);

    protected abstract T creatPresenter();
}
