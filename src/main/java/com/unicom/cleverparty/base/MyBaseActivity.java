/*
 * Provides a generic base activity that creates and attaches each screen's presenter, runs a fixed
 * onCreate sequence and offers shared UI helpers. onCreate sets up services, the dialog factory
 * and status-bar tint, builds a back-key-cancelable loading dialog, and then calls the subclass
 * hooks in this order: registObserver, setContentView, initTitle, setFindViewById, setListener,
 * setControl. The main-thread handler shows or dismisses the loading dialog for two message codes
 * and then passes every message on to handleMsg. onDestroy reverses the setup by unregistering
 * observers and releasing the dialog. EditTextWatcher caps input length and strips characters
 * matched by the emoji pattern, and dispatchTouchEvent hides the keyboard when a tap lands outside
 * the focused EditText.
 */
package com.unicom.cleverparty.base;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meizu.flyme.reflect.StatusBarProxy;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.net.presents.MainActivityPresenter;
import com.unicom.cleverparty.utils.DialogBaseFragment;
import com.unicom.cleverparty.utils.DialogFactory;
import com.unicom.cleverparty.utils.OkhttpUtils;
import com.unicom.cleverparty.utils.SharedPreferencesUtils;
import com.unicom.cleverparty.utils.Tools;
import com.unicom.cleverparty.widgets.FlippingLoadingDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class MyBaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {

    /**
     * 打印TAG
     */
    private static final String TAG = MyBaseActivity.class.getSimpleName();
    /**
     * 主线程Handler
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Codes 123124 and 123125 show and dismiss the shared loading dialog. The null checks
            // cover messages that arrive after onDestroy has cleared the field. Unlike
            // showLoadingDialog, this path ignores isPaused.
            switch (msg.what) {

                // 显示进度条
                case 123124:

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

            // Runs for every message, including the two dialog codes, so subclasses also see
            // those.
            handleMsg(msg);
        }


    };
    /**
     * 上下文
     */
    protected Context context;
    /**
     * Application
     */
    protected MyApplication mApplication;
    /**
     * 通知管理对象
     */
    protected NotificationManager mNManager;
    /**
     * View管理工具
     */
    protected LayoutInflater mInflater;
    /**
     * 状态栏对象
     */
    protected SystemBarTintManager mTintManager;
    /**
     * 通用加载进度条
     */
    private FlippingLoadingDialog mLoadingDialog;

    /**
     * 页面的Presenter，在onCreate中创建并绑定View
     */
    protected T mPresenter;

    /**
     * Dialog管理对象
     */
    protected DialogFactory mDialogFactory;


    /**
     * Toolbar
     */
    protected Toolbar mToolbar;

    /**
     * Toolbar Title View
     */
    private TextView mToolbarTitleTv;
    /**
     * Both are inflated in onCreate from app_toolbar and app_other_toolbar with no parent, so a
     * subclass can insert either one with addToolbar.
     */
    protected View mToolbarView;
    protected View mOtherToolbarView;

    /**
     * 业务代理类
     */
    protected MainActivityPresenter mainPresenter;

    /**
     * 保存页面访问日志
     *
     * @param modelid
     * @param modelname
     */
    protected void saveBrowserLog(String modelid, String modelname) {
        // mainPresenter is only set in onCreate, so a call made before then is silently skipped.
        if (mainPresenter != null) {
            mainPresenter.saveBrowserLog(modelid, modelname);
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the saved fragment state under this key before super.onCreate leaves the
        // support library nothing to restore, so fragments are not recreated from the bundle.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.putParcelable(FRAGMENTS_TAG, null);
        }
        mainPresenter = new MainActivityPresenter();
        mNManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mApplication = MyApplication.getInstance();
        mInflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);
        context = this;
        mTintManager = new SystemBarTintManager(this);
        // Built after super.onCreate so the support fragment manager is usable. The bundle pairs
        // with onSaveInstanceState, which writes the dialog listener key into it.
        mDialogFactory = new DialogFactory(getSupportFragmentManager(), savedInstanceState);
        mDialogFactory.restoreDialogListener(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //添加页面到栈中
        MyApplication.addActivity(this);

        // The presenter is created before any layout exists, so creatPresenter must not touch
        // views. It may return null, in which case no view is attached.
        mPresenter = creatPresenter();

        // Applied before setContentView; the argument only matters in the sIsMiui branch of
        // initImmersionTypeData.
        initImmersionTypeData(true);

        mToolbarView = mInflater.inflate(R.layout.app_toolbar, null);
        mOtherToolbarView = mInflater.inflate(R.layout.app_other_toolbar, null);

        // Unchecked cast: a subclass must implement V, or the presenter holds an object of the
        // wrong type.
        if (mPresenter != null)
            mPresenter.attachView((V) this);

        mLoadingDialog = new FlippingLoadingDialog(this, getResources().getString(R.string.app_isloadingdata));
        //允许返回键取消进度条
        mLoadingDialog.setCancelable(true);
        //点击外部不消失
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Only the back key can cancel the dialog, because outside touches are disabled.
        // Cancelling it calls OkhttpUtils.CancleAllRequest.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //取消网络请求
                OkhttpUtils.CancleAllRequest();
            }
        });


        //注册通知
        registObserver();

        // The layout must be set before initTitle and setFindViewById, because both look up views
        // by id; registObserver runs before any view exists.
        setContentView();

        initTitle();

        setFindViewById();

        setListener();

        setControl();
    }

    /**
     * Set to true before super.onPause and to false only after super.onResume, so
     * showLoadingDialog skips showing the dialog while the activity is not in the foreground.
     */
    private boolean isPaused;

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }


    protected boolean isPaused() {
        return isPaused;
    }

    @Override
    protected void onDestroy() {

        //移除通知
        unRegistObserver();

        //销毁进度条
        if (mLoadingDialog != null) {
            // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
            // Nulling the field makes later handler messages skip it.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

        super.onDestroy();
    }

    /**
     * 显示进度条
     */
    protected void showLoadingDialog(String msg) {
        // A null msg keeps the text the dialog already shows, which starts as app_isloadingdata.
        if (!isPaused) {
            if (msg != null) {
                mLoadingDialog.setText(msg);
            }
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭进度条
     */
    protected void dismissLoadingDialog() {
        // Only dismisses when the dialog is showing, so repeated calls are harmless.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }


    /**
     * Both title views are optional: if the layout lacks common_title_left or common_title_right,
     * that click hook is never wired.
     */
    protected void initTitle() {
        View back = (View) this.findViewById(R.id.common_title_left);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onLeftClick(v);
                }
            });

        }
        View right = (View) this.findViewById(R.id.common_title_right);
        if (right != null) {
            right.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onRightClick(v);
                }
            });

        }
    }

    protected abstract void onLeftClick(View mLeftView);

    protected abstract void onRightClick(View mRightView);

    /**
     * 显示提示
     *
     * @param msg
     */
    protected void showCustomToast(String msg) {
        Tools.showToast(msg);
    }

    /**
     * 隐藏软键盘 传入Activity中任何对象 用于获取WindowToken
     *
     * @param v
     */
    protected void hideInputWindow(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm && null != v) {
            // HIDE_NOT_ALWAYS leaves open a keyboard the user opened explicitly. A null view or
            // manager does nothing.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示给定的EditText
     *
     * @param et
     */
    protected void showSoftKeyBoard(EditText et) {
        // Focus is requested first so the input method targets this field. SHOW_IMPLICIT asks for
        // the keyboard without forcing it.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * iniview
     */
    protected abstract void setFindViewById();

    /**
     * setcontolview
     */
    protected abstract void setControl();

    /**
     * setlistenerview
     */
    protected abstract void setListener();

    /**
     * setcontentview
     */
    protected abstract void setContentView();

    // -------Activity非View业务类抽取--------//

    /**
     * 注册接收通知
     */
    protected abstract void registObserver();

    protected abstract void handleMsg(Message msg);

    /**
     * 取消接收通知
     */
    protected abstract void unRegistObserver();


    /**
     * Non-static inner class so it can call the instance method isEmoji. The resetText flag marks
     * edits the watcher makes itself, so the callbacks those edits trigger do not overwrite the
     * saved snapshot or cursor.
     */
    public class EditTextWatcher implements TextWatcher {

        private int selectionEnd = 0;
        private int maxLen = 0;
        private EditText editText = null;

        public EditTextWatcher(int len, EditText et) {
            maxLen = len;
            editText = et;
        }

        /**
         * Empty hook that receives the current length as a string, capped at maxLen; override it
         * to show a counter.
         */
        public void setCurrentNums(String s) {

        }

        /**
         * 判断是否含有样式span
         *
         * @param sequence
         * @return
         */
        public boolean isSpans(CharSequence sequence) {
            // True only when at least one CharacterStyle span covers the text; plain strings
            // always give false.
            if (sequence instanceof Spannable) {
                CharacterStyle[] spans = ((Spannable) sequence).getSpans(0, sequence.length(), CharacterStyle.class);
                if (spans.length > 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 当前cursor
         */
        private int cursorPos;
        /**
         * 输入前的文本
         */
        private CharSequence inputAfterText;
        private boolean resetText;
        private CharSequence temp;

        /**
         * Takes a snapshot before each user edit. It copies into a SpannableString when styles are
         * present so a revert keeps them, and otherwise stores a plain string.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText) {
                cursorPos = start;
                if (isSpans(s)) {
                    inputAfterText = new SpannableString(s);
                } else {
                    inputAfterText = s.toString();
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            if (!resetText) {
                // The characters just inserted: count characters starting at the cursor saved in
                // beforeTextChanged.
                CharSequence input = s.subSequence(cursorPos, cursorPos + count);

                if (temp.length() > maxLen) {
                    // When over the limit, emoji input or unstyled old and new text is left for
                    // afterTextChanged to trim. Styled input instead reverts the whole text to the
                    // snapshot. With maxLen 5, typing a styled char into "abcde" restores "abcde".
                    if (isEmoji(input.toString()) || !isSpans(input) && !isSpans(inputAfterText)) {
                    } else {
                        resetText = true;
                        editText.setText(inputAfterText);
                    }
                } else {
                    resetText = false;
                }
            }


            String vid = editText.getText().toString();
            String vid_new = emojiFilter(vid);
            // setText runs only when filtering changed something, because setText fires this
            // watcher again and an unconditional call would never settle.
            if (!vid.equals(vid_new)) {
                editText.setText(vid_new);
            }
            // Puts the cursor after the edited text, less any characters filtered out before it.
            editText.setSelection(emojiFilter(vid.substring(0, Math.min(start + count, vid.length()))).length());
        }

        /**
         * Cuts the excess just before the cursor: maxLen 10 with 12 chars and the cursor at 5
         * deletes positions 3 to 4. setCurrentNums gets a count capped at maxLen.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() > maxLen) {
                setCurrentNums("" + maxLen);
                selectionEnd = editText.getSelectionEnd();
                // Marks the delete below as the watcher's own edit so its nested callbacks keep
                // the earlier snapshot.
                resetText = true;
                //删除超出长度的部分
                s.delete(Math.max(0, selectionEnd - (temp.length() - maxLen)), selectionEnd);
            } else {
                setCurrentNums("" + temp.length());
                resetText = false;
            }
        }

    }

    /**
     * 创建指定Presenter的抽象方法
     *
     * @return
     */
    protected abstract T creatPresenter();

    /**
     * 点击输入框外部时自动隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the tapped
        // view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                onEditTextOutsideClick(v, ev);
                hideInputWindow(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * EditText焦点外点击监听
     *
     * @param v
     * @param ev
     */
    public void onEditTextOutsideClick(View v, MotionEvent ev) {

    }

    /**
     * Compares the tap against the focused EditText's window bounds, and the edges count as
     * outside. Example: a field at (0,100) sized 200x50 returns true for a tap at y=160. Focus on
     * any non-EditText view returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Rounds half up: at density 1.5, 11dp gives 16.5+0.5, so 17px. px2dp inverts this: 25px gives
     * 16.67+0.5, truncated to 17dp.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Reads through mDialogFactory, so it works only after onCreate has built the factory.
     */
    public DialogBaseFragment.BaseDialogListener getDialogListener() {
        return mDialogFactory.mListenerHolder.getDialogListener();
    }

    public void clearDialogListener() {
        mDialogFactory.mListenerHolder.setDialogListener(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first, then the dialog listener key is added to the same bundle that onCreate
        // later hands to DialogFactory.
        super.onSaveInstanceState(outState);

        //保存当前正在显示的Dialog
        mDialogFactory.mListenerHolder.saveDialogListenerKey(outState);
    }

    public void addToolbar(ViewGroup toolbarcontainer, View toolbarview) {
        if (toolbarcontainer == null || toolbarview == null) {
            return;
        }
        // Index 0 makes the toolbar the container's first child. A null container or view does
        // nothing.
        toolbarcontainer.addView(toolbarview, 0);
    }

    /**
     * 设置页面标题
     *
     * @param toolbartitleresid 页面标题资源ID
     */
    protected void setToolbarTitle(int toolbartitleresid) {
        // The view is looked up again on every call; a layout without toolbar_title makes this a
        // no-op.
        mToolbarTitleTv = (TextView) findViewById(R.id.toolbar_title);
        if (mToolbarTitleTv == null) {
            return;
        }
        mToolbarTitleTv.setText(getResources().getString(toolbartitleresid));

    }

    /**
     * 设置页面标题
     *
     * @param toolbartitleres 页面标题资源
     */
    protected void setToolbarTitle(String toolbartitleres) {
        mToolbarTitleTv = (TextView) findViewById(R.id.toolbar_title);
        if (mToolbarTitleTv == null) {
            return;
        }
        mToolbarTitleTv.setText(toolbartitleres);

    }

    /**
     * 设置图片的NavigationIcon
     *
     * @param iconresid
     */
    protected void setToolbarNavigationIcon(int iconresid) {
        // The value is not used as a resource: 0 selects app_back and any other value selects
        // app_blueback. mToolbar must already be set by setupToolbar.
        if (iconresid == 0) {
            mToolbar.setNavigationIcon(R.mipmap.app_back);
        } else {
            mToolbar.setNavigationIcon(R.mipmap.app_blueback);
        }
    }

    /**
     * 初始化Toolbar
     *
     * @param iconresid
     */
    protected void setupToolbar(int iconresid) {
        // Does nothing if the layout has no toolbar. The built-in title is cleared and hidden,
        // while setToolbarTitle writes to the toolbar_title view instead.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }
        mToolbar.setTitle("");
        // Negative values get app_blueback, which is what any positive value also gets through
        // setToolbarNavigationIcon; only 0 yields app_back.
        if (iconresid < 0) {
            mToolbar.setNavigationIcon(R.mipmap.app_blueback);
        } else {
            setToolbarNavigationIcon(iconresid);
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * 修改状态栏颜色，支持4.4以上版本, darkmodeflag判断字体颜色是否使用深色
     */
    public void initImmersionTypeData(boolean darkmodeflag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        // The && short-circuits, so the dark-icon call is tried only if the immersed-window call
        // succeeded. Both must succeed for the first branch.
        boolean result = StatusBarProxy.setImmersedWindow(getWindow(), true)
                && StatusBarProxy.setStatusBarDarkIcon(getWindow(), true);
        if (result) {
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(R.color.app_topbarcolor);
        } else if (SystemBarTintManager.sIsMiui) {
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(R.color.app_topbarcolor);
            //MIUI
            mTintManager.setStatusBarDarkMode(darkmodeflag, this);
        } else {
            //其他情况，使用默认黑色背景
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(R.color.black);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The flag is ORed in or masked out so other window flags stay untouched;
        // initImmersionTypeData only ever passes true.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public boolean isEmoji(String source) throws PatternSyntaxException {

        // Same pattern as emojiFilter, compiled again on each call. find stops at the first match
        // anywhere in the string.
        Pattern emoji = Pattern.compile("[\u24c2]|[\u00a9]|[\u00ae]|[\u203c]|[\u2049]|[\u20e3]|[\u2300-\u23ff]|[\u21a9-\u21aa]|[\u2194-\u2199]|[\u2122]|[\u2139]|[\u25aa-\u25ab]|[\u25b6]|[\u25c0]|[\u25fb-\u25fe]|[\u2b00-\u2bff]|[\u2900-\u297f]|[\u3200-\u32ff]|[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27bf]|[\u3030]|[\u303d]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        if (emojiMatcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     *
     * @param source
     * @return
     */
    public static String emojiFilter(String source) throws PatternSyntaxException {

        // Static so it can be used without an activity. replaceAll removes every match, and an
        // empty input returns an empty string.
        Pattern emoji = Pattern.compile("[\u24c2]|[\u00a9]|[\u00ae]|[\u203c]|[\u2049]|[\u20e3]|[\u2300-\u23ff]|[\u21a9-\u21aa]|[\u2194-\u2199]|[\u2122]|[\u2139]|[\u25aa-\u25ab]|[\u25b6]|[\u25c0]|[\u25fb-\u25fe]|[\u2b00-\u2bff]|[\u2900-\u297f]|[\u3200-\u32ff]|[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27bf]|[\u3030]|[\u303d]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        return emojiMatcher.replaceAll("");
    }

    /**
     * 图片路径含非法字符（+ 空白 ? % # & / = 中文）时生成新的图片名
     */
    @SuppressWarnings("unused")
    protected String getNewImgPath(String imgPath) {
        // A single matching character is enough. The result is then "IMG" plus the current
        // millisecond time with no extension; otherwise the path is returned unchanged.
        Pattern patternAndroid = Pattern
                .compile("[\\+|\\s*|\\?|\\%|\\#|\\&|\\/|\\=|[\u4e00-\u9fa5]]");
        Matcher matcherAndroid = patternAndroid.matcher(imgPath);
        boolean isMatchedAndroid = false;

        while (matcherAndroid.find()) {
            isMatchedAndroid = true;
        }
        String reName = "IMG" + System.currentTimeMillis();
        return isMatchedAndroid ? reName : imgPath;
    }


    /**
     * 根据传入的roleid判断当前登录人员是否具有相应角色
     *
     * @param roleId
     * @return
     */
    public boolean isRole(String roleId) {
        // Only the keys of the stored "rolesIds" map are compared and the values are ignored. The
        // loop runs over every entry even after a match, which leaves the result unchanged.
        HashMap<String, String> strA = SharedPreferencesUtils.getStringMap("rolesIds");

        boolean back = false;
        Iterator<Map.Entry<String, String>> iter = strA.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (entry.getKey().toString().equals(roleId)) {
                back = true;
            }
        }

        return back;
    }
}
