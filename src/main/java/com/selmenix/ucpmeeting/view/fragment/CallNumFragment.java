/*
 * Dial-pad screen where keypad buttons build a number in an edit box and the call history list
 * filters as the text changes. The call button checks the number before asking the host activity
 * to place the call. Touching the list or pressing hide slides the keypad panel down 1000 px over
 * 200 ms and reveals a show bar. The show bar, a history tap or the back key slide the panel back
 * up. History comes from SelmenixLibSDK.getHistoryUserList. It reloads on onStart and whenever the
 * parent CallFragment becomes visible, through the listener registered at setup.
 */
package com.selmenix.ucpmeeting.view.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.longshinelib.SelmenixLibSDK;
import com.selmenix.longshinelib.entity.CallHistoryBean;
import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.longshinelib.utils.MyToast;
import com.selmenix.longshinelib.utils.UcpDataUtil;
import com.selmenix.ucpmeeting.R;
import com.selmenix.ucpmeeting.view.activity.DeleteHistoryActivity;
import com.selmenix.ucpmeeting.view.activity.MainActivity;
import com.selmenix.ucpmeeting.view.adapter.CallHistoryAdapter;
import com.selmenix.ucpmeeting.view.decoration.DividerLinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CallNumFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, list creation and wiring happen only while view is null. callHistoryList must
        // exist before initViewAndData, because that method fills the list and hands it to the
        // adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_call_num2, container, false);
            callHistoryList = new ArrayList<>();
            initViewAndData(view);
        }
        return view;
    }

    /***
     * 显示拨号布局
     */
    private boolean isCallNumShow = true;

    private View view;
    private ImageButton hideBtn;
    private ImageButton callPhone;
    private TextView showBtn;
    private EditText editCall;//拨号编辑框
    private RecyclerView historyRecycle;
    private LinearLayout callNumLayout;
    private LinearLayout editLayout;
    /**
     * Bar shown once the keypad has slid away; onKeyDown and the item click test whether it is on
     * screen.
     */
    private View showCallNumLayout;
    private View recycleButton;
    private CallHistoryAdapter callHistoryAdapter;
    /**
     * Backing list given to the adapter. refreshHistory clears and refills it, and the item click
     * reads the clicked bean from it by position.
     */
    private List<CallHistoryBean> callHistoryList;

    private void initViewAndData(View view) {
        callNumLayout = (LinearLayout) view.findViewById(R.id.call_num_layout);
        editLayout = (LinearLayout) view.findViewById(R.id.call_num_edit_layout);
        editCall = (EditText) view.findViewById(R.id.edit_msg_call_search);
        // All twelve keypad keys and the delete key share onClick, which tells them apart by view
        // id.
        view.findViewById(R.id.dial_number_1).setOnClickListener(this);
        view.findViewById(R.id.dial_number_2).setOnClickListener(this);
        view.findViewById(R.id.dial_number_3).setOnClickListener(this);
        view.findViewById(R.id.dial_number_4).setOnClickListener(this);
        view.findViewById(R.id.dial_number_5).setOnClickListener(this);
        view.findViewById(R.id.dial_number_6).setOnClickListener(this);
        view.findViewById(R.id.dial_number_7).setOnClickListener(this);
        view.findViewById(R.id.dial_number_8).setOnClickListener(this);
        view.findViewById(R.id.dial_number_9).setOnClickListener(this);
        view.findViewById(R.id.dial_number_0).setOnClickListener(this);
        view.findViewById(R.id.dial_number_10).setOnClickListener(this);
        view.findViewById(R.id.dial_number_11).setOnClickListener(this);
        view.findViewById(R.id.delete).setOnClickListener(this);
        hideBtn = (ImageButton) view.findViewById(R.id.hide_button);
        callPhone = (ImageButton) view.findViewById(R.id.call_button);
        showBtn = (TextView) view.findViewById(R.id.show_button);
        showCallNumLayout = view.findViewById(R.id.show_call_num_layout);
        recycleButton = view.findViewById(R.id.recycle_button);
        // onStart reloads the history when the user comes back from the activity this button
        // opens.
        recycleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DeleteHistoryActivity.class);
                getActivity().startActivity(intent);
            }
        });
        //初始化历史记录
        List<CallHistoryBean> historyUserList = SelmenixLibSDK.getInstance().getHistoryUserList(getContext(), "");
        callHistoryList.addAll(historyUserList);
        historyRecycle = (RecyclerView) view.findViewById(R.id.recycle_call_history);
        historyRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        historyRecycle.addItemDecoration(new DividerLinearItemDecoration(Color.GRAY, 1, getResources().getColor(R.color.ucp_background_color), 10));
        callHistoryAdapter = new CallHistoryAdapter(callHistoryList);
        historyRecycle.setAdapter(callHistoryAdapter);

        callHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the number in the edit box fires the text watcher, which filters the
                // list by that number; the bean is then marked in the adapter. The panel slides
                // back only if it was hidden and its show bar is on screen.
                CallHistoryBean bean = callHistoryList.get(position);
                editLayout.setVisibility(View.VISIBLE);
                editCall.setText(bean.getNumber());
                callHistoryAdapter.setOneData(bean);
                if (!isCallNumShow && showCallNumLayout.isShown()) {
                    showCallNumLayout();
                }
            }
        });

        callPhone.setOnClickListener(this);
        hideBtn.setOnClickListener(this);
        showBtn.setOnClickListener(this);

        // Lifting a finger anywhere on the list slides the keypad away if it is up. Returning
        // false leaves scrolling and item clicks to the RecyclerView.
        historyRecycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (isCallNumShow) {
                            hideCallNumLayout();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        editCall.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including each keypad press and delete. Empty text hides
                // the edit row and reloads the history. Otherwise the adapter gets the list
                // returned for the current text.
                if (TextUtils.isEmpty(s.toString())) {
                    editLayout.setVisibility(View.GONE);
                    refreshHistory(false);
                } else {
                    editLayout.setVisibility(View.VISIBLE);
                    List<CallHistoryBean> historyListByKey = SelmenixLibSDK.getInstance().getHistoryUserList(getContext(), s.toString());
                    callHistoryAdapter.setData(historyListByKey);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((CallFragment) (getParentFragment())).setOnCallFragmentShowListener(new CallFragment.OnCallFragmentShowListener() {
            @Override
            public void onCallFragmentShow() {
                refreshHistory(false);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.call_button) {
            // A group id of zero or less stops the call with a toast before the number is checked
            // at all.
            if (UcpDataUtil.getGroupId(getContext()) <= 0) {
                Toast.makeText(getActivity(), getString(R.string.toast_unrigst_info), Toast.LENGTH_SHORT).show();
                return;
            }
            // The trimmed text is checked in order: not empty, exactly 9 or 11 characters, and not
            // the user's own username. A 10-character entry gets the second toast, and only an
            // entry that passes all three reaches the host activity.
            String phoneNumber = editCall.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                MyToast.showToast(getActivity(), "号码不能为空");

            } else if (phoneNumber.length() != 9 && phoneNumber.length() != 11) {
                MyToast.showToast(getActivity(), "请输入正确的手机号码或者设备编号");

            } else if (phoneNumber.equals(UcpDataUtil.getSelfUsername(getContext()))) {
                MyToast.showToast(
                        getActivity(),
                        "不能呼叫自己");
            } else {
                ((MainActivity) getActivity()).makeCallByUserNumber(phoneNumber);
            }
        } else if (i1 == R.id.dial_number_0) {
            // Each key appends one character to the trimmed text and writes it back: keys 0 to 9
            // add their digit, dial_number_10 adds '*' and dial_number_11 adds '#'. Writing the
            // text fires the watcher, so the history re-filters on every press.
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("0");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_1) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("1");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_2) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("2");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_3) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("3");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_4) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("4");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_5) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("5");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_6) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("6");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_7) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("7");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_8) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("8");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_9) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("9");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_10) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("*");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.dial_number_11) {
            String temp = editCall.getText().toString().trim();
            StringBuilder stb = new StringBuilder();
            stb.append("#");
            temp = temp + stb.toString();
            editCall.setText(temp);
        } else if (i1 == R.id.delete) {
            // "123" becomes "12", and "1" or an empty box becomes empty.
            String temp = editCall.getText().toString().trim();
            if (temp.length() > 1) {
                temp = temp.substring(0, temp.length() - 1);
            } else {
                temp = "";
            }

            editCall.setText(temp);// 删除末尾一个字符
        } else if (i1 == R.id.hide_button) {
            hideCallNumLayout();
        } else if (i1 == R.id.show_button) {
            showCallNumLayout();
        }
    }

    @Override
    public void onStart() {
        // Reloading here picks up history changes made while another activity, such as the one the
        // recycle button opens, was in front.
        super.onStart();
        Logger.e("on CallNum START");
        /****初始化历史记录*****/
        refreshHistory(false);
    }

    /**
     * Refills callHistoryList in place with an empty key and passes that same list to the adapter.
     * It needs the list and adapter built in onCreateView, which the lifecycle runs before
     * onStart.
     */
    private void refreshHistory(boolean b) {
        callHistoryList.clear();
        List<CallHistoryBean> historyUserList = SelmenixLibSDK.getInstance().getHistoryUserList(getContext(), "");
        callHistoryList.addAll(historyUserList);
        callHistoryAdapter.setData(callHistoryList);
    }

    /**
     * Hides the show bar at once, then slides the panel from 1000 px below its place up to 0 over
     * 200 ms.
     */
    private void showCallNumLayout() {
        isCallNumShow = true;
        showCallNumLayout.setVisibility(View.GONE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(callNumLayout, "translationY", 1000, 0);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    /**
     * Slides the panel from 0 down to 1000 px over 200 ms. The show bar becomes visible only when
     * the animation ends, so it never shows while the panel is still on screen.
     */
    private void hideCallNumLayout() {
        isCallNumShow = false;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(callNumLayout, "translationY", 0, 1000);
        objectAnimator.setDuration(200);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showCallNumLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e("on callnum hide " + hidden);
        // Becoming visible closes the soft keyboard.
        if (!hidden) {
            hideSoftKeyboard();
        }
    }

    @Override
    public void onDestroy() {
        Logger.e("on Call onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The next onCreateView inflates again, which builds a new history list and adapter and
        // registers with the parent again.
        view = null;
        Logger.e("on Call onDetach");
        super.onDetach();
    }

    public void hideSoftKeyboard() {

        // Does nothing when the activity has no focused view; otherwise it hides the keyboard for
        // that view's window.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key down, while this fragment is visible and the show bar is off screen (keypad
        // up), slides the keypad away and is consumed. Otherwise false goes back to CallFragment,
        // which returns it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN && !isHidden() && !showCallNumLayout.isShown()) {
            hideCallNumLayout();
            return true;
        }
        return false;
    }
}
