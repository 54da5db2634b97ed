/*
 * Runs a keyword search screen with two tab pages: index 0 holds a FragmentSearch and index 1 a
 * FragmentSearch2. Two check boxes work as a two-way switch between the pages. onCreate finds the
 * views, fills mFragments through initFragments before the first switchPages call, and then shows
 * page 0. The text in mEditText reaches the shown page's refresh method from four places: either
 * tab box, the title's right button and the keyboard's search action. An empty keyword never
 * starts a refresh. Each time the window gains focus, a delayed handler message focuses the field
 * and opens the soft keyboard.
 */
package com.renverix.wisdomparty.mainpage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.wisdomparty.BaseActivity;
import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;
import com.renverix.wisdomparty.ui.FragmentSearch;
import com.renverix.wisdomparty.ui.FragmentSearch2;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    public ImageButton mBtnLeft;
    public EditText mEditText;
    public Button mRightButton;
    public CheckBox mCheckBox1;
    public CheckBox mCheckBox2;
    private static final String[] CHANNELS = new String[]{"咨讯", "视频"};
    /**
     * Order is the index contract. Index 0 is cast to FragmentSearch and index 1 to
     * FragmentSearch2 wherever refresh is called, and switchPages turns the index into the tag
     * "tab"+pos that initFragments looks up.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mBtnLeft = (ImageButton) findViewById(R.id.title_left);
        mEditText = (EditText) findViewById(R.id.edit_search);
        mRightButton = (Button) findViewById(R.id.btn_title_right);

        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must run before any switchPages call or listener, since both index into mFragments.
        initFragments();

        mCheckBox1 = (CheckBox)findViewById(R.id.check1);
        mCheckBox2 = (CheckBox)findViewById(R.id.check2);

        mCheckBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click would normally toggle the box. Forcing this one checked and the other
                // unchecked keeps exactly one tab selected, with white text on the active tab and
                // dark grey on the other.
                mCheckBox1.setChecked(true);
                switchPages(0);
                mCheckBox1.setTextColor(Color.parseColor("#ffffff"));
                mCheckBox2.setChecked(false);
                mCheckBox2.setTextColor(Color.parseColor("#333333"));

                if(!mEditText.getText().toString().equals("")){
                    // mCheckBox1 was just set checked, so this always refreshes page 0 with the
                    // current keyword; switching tabs reruns the search on the page now shown.
                    if(mCheckBox1.isChecked()){
                        ((FragmentSearch)mFragments.get(0)).refresh(mEditText.getText().toString());
                    }else {
                        ((FragmentSearch2)mFragments.get(1)).refresh(mEditText.getText().toString());
                    }
                }

            }
        });

        mCheckBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox1.setChecked(false);
                switchPages(1);
                mCheckBox1.setTextColor(Color.parseColor("#333333"));
                mCheckBox2.setChecked(true);
                mCheckBox2.setTextColor(Color.parseColor("#ffffff"));
                if(!mEditText.getText().toString().equals("")){
                    // mCheckBox1 was just cleared, so this branch always refreshes page 1.
                    if(mCheckBox1.isChecked()){
                        ((FragmentSearch)mFragments.get(0)).refresh(mEditText.getText().toString());
                    }else {
                        ((FragmentSearch2)mFragments.get(1)).refresh(mEditText.getText().toString());
                    }
                }
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mEditText.getText().toString().equals("")){
                    // The checked state of mCheckBox1 picks the target: checked means page 0,
                    // otherwise page 1.
                    if(mCheckBox1.isChecked()){
                        ((FragmentSearch)mFragments.get(0)).refresh(mEditText.getText().toString());
                    }else {
                        ((FragmentSearch2)mFragments.get(1)).refresh(mEditText.getText().toString());
                    }
                }else{
                    Toast.makeText(SearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden whether or not a search ran, using the window token of
                // the focused view.
                InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        //默认选中第一个页面
        switchPages(0);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it, while
                // false for any other action leaves it to the editor's default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if(!mEditText.getText().toString().equals("")){
                        if(mCheckBox1.isChecked()){
                            ((FragmentSearch)mFragments.get(0)).refresh(mEditText.getText().toString());
                        }else {
                            ((FragmentSearch2)mFragments.get(1)).refresh(mEditText.getText().toString());
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Any message, whatever its content, focuses the field and asks the input method to show the
     * keyboard. The handler uses the looper of the thread that constructs the activity.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();

            InputMethodManager inputManager =
                    (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEditText, 0);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The keyboard opens one second after focus is gained. Each regain, such as coming
            // back to this screen, queues another message.
            hander.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * After the activity is recreated, the fragment manager may already hold fragments tagged
     * "tab0" and "tab1". Reusing them lets switchPages see them as added and show or hide them
     * instead of adding a second copy.
     */
    private void initFragments(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentSearch testFragment1 = (FragmentSearch) fm.findFragmentByTag("tab0");
        if (testFragment1 == null) testFragment1 = new FragmentSearch();
        FragmentSearch2 testFragment2 = (FragmentSearch2) fm.findFragmentByTag("tab1");
        if (testFragment2 == null) testFragment2 = new FragmentSearch2();
        mFragments.add(testFragment1);
        mFragments.add(testFragment2);
    }

    // Fragment 切换界面
    private void switchPages(int pos) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏其他界面
        int count = mFragments.size();
        // Example: the first switchPages(1) hides page 0 if it is added, then adds page 1 to
        // fragment_container with tag "tab1". Later calls only hide and show.
        for (int i = 0; i < count; i++) {
            if(i==pos){
                continue;
            }
            Fragment fragment = mFragments.get(i);
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = mFragments.get(pos);

        if(fragment.isAdded()){
            transaction.show(fragment);
        }else{
            transaction.add(R.id.fragment_container,fragment,"tab" + pos);
        }

        // Commits even after the activity's state has been saved; in that case the switch is not
        // part of the saved state.
        transaction.commitAllowingStateLoss();
    }




}
