/*
 * Hosts a two-tab screen that switches between a dial-pad child fragment and a contacts child
 * fragment with two radio buttons. Both children are added once into one container. Checking a
 * button hides one child and shows the other. Key events go to whichever child is visible. A
 * single show listener, which the dial pad registers, is notified each time this fragment becomes
 * visible.
 */
package com.selmenix.ucpmeeting.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.selmenix.longshinelib.logger.Logger;
import com.selmenix.ucpmeeting.R;

public class CallFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and set up only once, then cached; later calls return the same view
        // until onDetach clears it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_call2, container, false);
            initViewAndData(view);
        }
        return view;
    }

    private View view;
    private CallFragment.OnCallFragmentShowListener onCallFragmentShowListener;
    private RadioButton rbnCalling;
    private RadioButton rbnContacts;
    private FragmentManager manager;
    private CallNumFragment callNumFragment;
    private ContactsFragment contactsFragment;

    private void initViewAndData(View view) {

        // Both children go into the same container through the child fragment manager. Each is
        // created and added only while its field is null, so they sit stacked until
        // onCheckedChanged hides one.
        manager = getChildFragmentManager();

        if (callNumFragment == null) {
            callNumFragment = new CallNumFragment();
            manager.beginTransaction().add(R.id.layout_calling_call_fragment, callNumFragment).commitAllowingStateLoss();
        }

        if (contactsFragment == null) {
            contactsFragment = new ContactsFragment();
            manager.beginTransaction().add(R.id.layout_calling_call_fragment, contactsFragment).commitAllowingStateLoss();
        }

        rbnCalling = (RadioButton) view.findViewById(R.id.rbn_calling_call_fragment);
        rbnContacts = (RadioButton) view.findViewById(R.id.rbn_contacts_call_fragment);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Listeners are attached before setChecked(true), so that check runs onCheckedChanged and
        // shows the dial pad with contacts hidden on first display.
        rbnCalling.setOnCheckedChangeListener(this);
        rbnContacts.setOnCheckedChangeListener(this);

        rbnCalling.setChecked(true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other button re-enters this method with isChecked false, which this guard
        // ignores.
        if (isChecked) {
            int i = buttonView.getId();
            if (i == R.id.rbn_calling_call_fragment) {
                rbnContacts.setChecked(false);
                manager.beginTransaction().hide(contactsFragment).show(callNumFragment).commitAllowingStateLoss();
            } else if (i == R.id.rbn_contacts_call_fragment) {
                rbnCalling.setChecked(false);
                manager.beginTransaction().hide(callNumFragment).show(contactsFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e("on callfragment hide " + hidden);
        if (!hidden && onCallFragmentShowListener != null) {
            onCallFragmentShowListener.onCallFragmentShow();
        }
    }

    @Override
    public void onDestroy() {
        Logger.e("on Call onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The next onCreateView inflates again, but the child fields stay set, so the children are
        // not added a second time.
        view = null;
        Logger.e("on Call onDetach");
        super.onDetach();
    }

    /**
     * Contacts is checked before the dial pad, and the result of the first visible child is
     * returned; with neither visible it returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (contactsFragment != null && !contactsFragment.isHidden()) {
            boolean handle = contactsFragment.onKeyDown(keyCode, event);
            return handle;
        } else if (callNumFragment != null && !callNumFragment.isHidden()) {
            boolean handle = callNumFragment.onKeyDown(keyCode, event);
            return handle;
        }
        return false;
    }

    interface OnCallFragmentShowListener {
        void onCallFragmentShow();
    }

    /**
     * Holds one listener; each call replaces the previous one.
     */
    public void setOnCallFragmentShowListener(CallFragment.OnCallFragmentShowListener onCallFragmentShowListener) {
        this.onCallFragmentShowListener = onCallFragmentShowListener;
    }
}
