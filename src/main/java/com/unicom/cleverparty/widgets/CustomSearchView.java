/*
 * A search bar built from an inflated layout holding an edit field and a clear button. The
 * constructor inflates, then initData finds both views, builds the text watcher and the touch and
 * click handlers, and finally attaches the watcher and focuses the field. On each text change the
 * clear button is shown only for non-empty text. The keyword, or null when the field is empty,
 * goes to the registered listener through onSearchTxtChanged and then onSearch.
 */
package com.unicom.cleverparty.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.unicom.cleverparty.R;

public class CustomSearchView extends LinearLayout implements View.OnClickListener {

    public interface OnSearchLisneter {
        void onSearch(String keyword);

        void onSearchTxtChanged(String keyword);

        void onSearchCancel();
    }

    /**
     * May stay null; text changes then only toggle the clear button.
     */
    private OnSearchLisneter listener;
    /**
     * Kept so hideSoftInput can look up the input method service.
     */
    private Context mContext;
    private EditText mTextEt;
    private ImageButton mDelBtn;
    private TextWatcher mInputTextWatcher;

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // With this as the root, the layout's children are attached to this view, so the
        // findViewById calls on this find them.
        LayoutInflater.from(context).inflate(R.layout.search_topview, this);
        initData();
    }

    /**
     * 初始化
     */
    public void initData() {
        // Order matters: setListener and setControl dereference mTextEt and mDelBtn, which must be
        // looked up first.
        setFindViewById();
        setListener();
        setControl();
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnListener(OnSearchLisneter setListener) {
        this.listener = setListener;
    }

    private void setFindViewById() {
        mTextEt = (EditText) findViewById(R.id.search_topview_edit);
        mDelBtn = (ImageButton) findViewById(R.id.search_topview_inputdel);
    }

    public void setTopNotice(String str) {
        if (mTextEt != null) {
            mTextEt.setHint(str);
        }
    }

    private void setListener() {
        mInputTextWatcher = new TextWatcher() {

            // Holds the latest text from onTextChanged, which afterTextChanged then checks.
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(temp.toString())) {
                    mDelBtn.setVisibility(VISIBLE);
                } else {
                    mDelBtn.setVisibility(GONE);
                }
                if (listener != null) {
                    // Both callbacks get the same value, e.g. "ab" gives "ab", while an emptied
                    // field gives null.
                    listener.onSearchTxtChanged(getCurrentSearchKey(s.toString()));
                    listener.onSearch(getCurrentSearchKey(s.toString()));
                }
            }
        };
        mTextEt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!TextUtils.isEmpty(mTextEt.getText().toString())) {
                    mDelBtn.setVisibility(VISIBLE);
                } else {
                    mDelBtn.setVisibility(GONE);
                }
                // Returning false lets the EditText still handle the touch, such as cursor
                // placement and the keyboard.
                return false;
            }
        });
        mDelBtn.setOnClickListener(this);
    }

    private void setControl() {
        mTextEt.addTextChangedListener(mInputTextWatcher);
        mTextEt.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_topview_inputdel:
                if (!TextUtils.isEmpty(mTextEt.getText().toString())) {
                    // Clearing the text also fires the watcher, which reports null to the
                    // listener.
                    mTextEt.setText("");
                    mDelBtn.setVisibility(GONE);
                }
                break;

        }
    }

    /**
     * 获得搜索框内容
     */
    public String getCurrentSearchKey(String currentSearchKey) {
        // Turns empty input into null, so "" becomes null and "x" stays "x".
        if (!TextUtils.isEmpty(currentSearchKey)) {
            return currentSearchKey;
        }
        return null;
    }

    /**
     * Only hides the clear button and the keyboard; it does not request focus.
     */
    public void setFocus() {
        mDelBtn.setVisibility(GONE);
        hideSoftInput();
    }

    public void hideSoftInput() {
        // Focus is dropped before the keyboard is hidden.
        if (mTextEt.hasFocus())
            mTextEt.clearFocus();
        InputMethodManager imm = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and the hide call is skipped then.
        if (imm != null) {
            imm.hideSoftInputFromWindow(
                    mTextEt.getWindowToken(), 0);
        }
    }

}
