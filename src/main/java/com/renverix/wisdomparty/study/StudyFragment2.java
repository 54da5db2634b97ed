/*
 * Hosts the study screen: a row of text tabs above one container, where each tab swaps in its own
 * child fragment. onClick maps a tab view to an index. setCheck(int) records that index in
 * currentPager, builds the tab's fragment on first use, replaces the container content and then
 * calls setCheck(TextView) to recolor the tabs. currentPager is saved with the fragment state, so
 * a recreated view highlights the tab whose fragment the child FragmentManager restored.
 */
package com.renverix.wisdomparty.study;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renverix.wisdomparty.BaseFragment;
import com.renverix.wisdomparty.R;

/**
 * 学习界面
 */

public  class StudyFragment2 extends BaseFragment implements View.OnClickListener {

    private TextView mTvColume;
    private TextView mTvCourse;
    public TextView mTvMustStudy;
    private TextView mTvStudy;
    private TextView mTvPolicy;
    public TextView mTvWholeCountry;
    public TextView mTvHnStudy;
    public TextView mTvNativeStudy;
    private TextView mTvFile;
    private TextView mTvTest;
    /**
     * Each tab's fragment is created on first use and kept here, so returning to a tab reuses the
     * same instance instead of building a new one.
     */
    private FragmentCourse mFCourse;
    private FragmentPannelStudy mFStudy;
    private FragmentBroadcast mFBroadcast;
    private FragmentTest mFTest;

    /**
     * Child manager, so tab fragments are tied to this fragment's lifecycle and restored with it;
     * it is set in onCreateView, before any setCheck(int) call that needs it.
     */
    private FragmentManager fm;
    public MustStudyFragment mMustStudyFragment;
    public NewFragmentPoily mWholeStudyFragment;
    public NewFragmentPoily mHnStudyFragment;
    public NewFragmentPoily mNativeStudyFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study, null, false);

        mTvColume = (TextView) view.findViewById(R.id.tv_colume);
        mTvCourse = (TextView) view.findViewById(R.id.tv_course);
        mTvMustStudy = (TextView) view.findViewById(R.id.tv_must_study);
        mTvStudy = (TextView) view.findViewById(R.id.tv_study);
        mTvPolicy = (TextView) view.findViewById(R.id.tv_policy);
        mTvWholeCountry = (TextView) view.findViewById(R.id.tv_whole_country);
        mTvHnStudy = (TextView) view.findViewById(R.id.tv_hn_study);
        mTvNativeStudy = (TextView) view.findViewById(R.id.tv_native_study);
        mTvFile = (TextView) view.findViewById(R.id.tv_file);
        mTvTest = (TextView) view.findViewById(R.id.tv_test);

        mTvColume.setOnClickListener(this);
        mTvCourse.setOnClickListener(this);
        mTvStudy.setOnClickListener(this);
        mTvTest.setOnClickListener(this);
        // tv_policy and tv_file also get this listener, but onClick has no case for their ids, so
        // tapping them changes nothing.
        mTvPolicy.setOnClickListener(this);
        mTvFile.setOnClickListener(this);
        mTvWholeCountry.setOnClickListener(this);
        mTvNativeStudy.setOnClickListener(this);
        mTvHnStudy.setOnClickListener(this);
        mTvMustStudy.setOnClickListener(this);

        fm = getChildFragmentManager();

        // Tab 0 is set up directly instead of through setCheck(0) when the container is empty, so
        // add is used rather than replace, and currentPager keeps its default 0.
        if (fm.findFragmentById(R.id.fl_container) == null) {
            setCheck(mTvColume);
            mFBroadcast = new FragmentBroadcast();
            fm.beginTransaction().add(R.id.fl_container,mFBroadcast).commit();
        } else {
            // The container already holds a restored fragment, so nothing is added and only the
            // highlight is rebuilt. Without saved state the field keeps its current value.
            if (savedInstanceState != null) {
                currentPager = savedInstanceState.getInt("currentPager", currentPager);
            }
            // Example: a saved currentPager of 5 maps to mTvHnStudy, which is then colored as
            // selected.
            TextView tab = tabFor(currentPager);
            if (tab != null) {
                setCheck(tab);
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the last index set by setCheck(int) or restored in onCreateView; onCreateView
        // reads it back under the same key.
        outState.putInt("currentPager", currentPager);
    }

    /**
     * Inverse of the index mapping in onClick and setCheck(int). Indexes outside 0 to 7 yield
     * null, which onCreateView skips.
     */
    private TextView tabFor(int position) {
        switch (position) {
            case 0: return mTvColume;
            case 1: return mTvCourse;
            case 2: return mTvMustStudy;
            case 3: return mTvStudy;
            case 4: return mTvWholeCountry;
            case 5: return mTvHnStudy;
            case 6: return mTvNativeStudy;
            case 7: return mTvTest;
            default: return null;
        }
    }

    @Override
    public void onClick(View view) {

        // Indexes here must match tabFor and the cases of setCheck(int). Ids without a case fall
        // through and do nothing.
        switch (view.getId()) {
            case R.id.tv_colume:
                setCheck(0);
                break;
            case R.id.tv_course:
                setCheck(1);
                break;
            case R.id.tv_must_study:
                setCheck(2);
                break;
            case R.id.tv_study:
                setCheck(3);
                break;
            case R.id.tv_whole_country:
                setCheck(4);
                break;
            case R.id.tv_hn_study:
                setCheck(5);
                break;
            case R.id.tv_native_study:
                setCheck(6);
                break;

            case R.id.tv_test:
                setCheck(7);
                break;

        }
    }
    /**
     * Index of the shown tab, 0 to 7. It defaults to 0, matching the fragment added on first
     * creation.
     */
    private int currentPager;

    /**
     * Every case follows one pattern: create the tab's fragment once, replace the container with
     * it, then highlight its tab view. An index outside 0 to 7 still updates currentPager but
     * swaps no fragment and changes no colors.
     */
    public void setCheck(int position) {
        currentPager = position;
        switch (position) {
            case 0:
                if (mFBroadcast == null) {
                    mFBroadcast = new FragmentBroadcast();
                }
                // replace removes whatever the container held, so only one tab fragment is
                // attached at a time. The instance stays referenced in its field and is attached
                // again by a later replace.
                fm.beginTransaction().replace(R.id.fl_container, mFBroadcast).commit();
                setCheck(mTvColume);
                break;
            case 1:
                if (mFCourse == null) {
                    // Tabs 1, 2, 4, 5 and 6 each pass their own fixed string to newInstance; tab 6
                    // also passes a second argument, "0".
                    mFCourse = FragmentCourse.newInstance("8143813d-538c-42d2-84c1-69375ab560d6");
                }
                fm.beginTransaction().replace(R.id.fl_container, mFCourse).commit();
                setCheck(mTvCourse);
                break;
            case 2:
                if (mMustStudyFragment == null) {
                    mMustStudyFragment = MustStudyFragment.newInstance("80c66edf-d2cc-4a4b-8acd-19f22e07f943");
                }
                fm.beginTransaction().replace(R.id.fl_container, mMustStudyFragment).commit();
                setCheck(mTvMustStudy);
                break;
            case 3:
                if (mFStudy == null) {
                    mFStudy = new FragmentPannelStudy();
                }
                fm.beginTransaction().replace(R.id.fl_container, mFStudy).commit();
                setCheck(mTvStudy);
                break;
            case 4:
                if (mWholeStudyFragment == null) {
                    mWholeStudyFragment = NewFragmentPoily.newInstance("7c3b6429-c7a8-101f-69c9-881abb86f27d");
                }
                fm.beginTransaction().replace(R.id.fl_container,mWholeStudyFragment).commit();
                setCheck(mTvWholeCountry);
                break;
            case 5:
                if (mHnStudyFragment == null) {
                    mHnStudyFragment = NewFragmentPoily.newInstance("2f18224d-e488-9205-cf7a-344584e18a83");
                }
                fm.beginTransaction().replace(R.id.fl_container,mHnStudyFragment).commit();
                setCheck(mTvHnStudy);
                break;
            case 6:
                if (mNativeStudyFragment == null) {
                    mNativeStudyFragment = NewFragmentPoily.newInstance("c814a5af-d649-4fbd-8a66-f81f5ff70d7d","0");
                }
                fm.beginTransaction().replace(R.id.fl_container,mNativeStudyFragment).commit();
                setCheck(mTvNativeStudy);
                break;

            case 7:
                if (mFTest == null) {
                    mFTest = new FragmentTest();
                }

                fm.beginTransaction().replace(R.id.fl_container, mFTest).commit();
                setCheck(mTvTest);
                break;

            default:
                break;
        }
    }

    /**
     * Compares the id of each of the ten tab views with btn's id. A match gets colorPrimary and
     * every other view gets transparent_less, so only the tab with btn's id looks selected. It
     * uses getContext(), so it works only while the fragment is attached.
     */
    public void setCheck(TextView btn) {

        if (btn.getId() == mTvColume.getId()) {
            mTvColume.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mTvColume.setTextColor(getContext().getResources().getColor(R.color.transparent_less));
        }

        if (btn.getId() == mTvCourse.getId()) {
            mTvCourse.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mTvCourse.setTextColor(getContext().getResources().getColor(R.color.transparent_less));
        }
        // tv_policy and tv_file are recolored too, though no index selects them; they turn
        // colorPrimary only when passed here directly.
        if (btn.getId() == mTvPolicy.getId()) {
            mTvPolicy.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mTvPolicy.setTextColor(getContext().getResources().getColor(R.color.transparent_less));
        }
        if (btn.getId() == mTvStudy.getId()) {
            mTvStudy.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mTvStudy.setTextColor(getContext().getResources().getColor(R.color.transparent_less));
        }
        if (btn.getId() == mTvTest.getId()) {
            mTvTest.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mTvTest.setTextColor(getContext().getResources().getColor(R.color.transparent_less));
        }
        if (btn.getId() == mTvFile.getId()) {
            mTvFile.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mTvFile.setTextColor(getContext().getResources().getColor(R.color.transparent_less));
        }

        if (btn.getId() == mTvMustStudy.getId()) {
            mTvMustStudy.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mTvMustStudy.setTextColor(getContext().getResources().getColor(R.color.transparent_less));
        }
        if (btn.getId() == mTvWholeCountry.getId()) {
            mTvWholeCountry.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mTvWholeCountry.setTextColor(getContext().getResources().getColor(R.color.transparent_less));
        }
        if (btn.getId() == mTvHnStudy.getId()) {
            mTvHnStudy.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mTvHnStudy.setTextColor(getContext().getResources().getColor(R.color.transparent_less));
        }
        if (btn.getId() == mTvNativeStudy.getId()) {
            mTvNativeStudy.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            mTvNativeStudy.setTextColor(getContext().getResources().getColor(R.color.transparent_less));
        }
    }
}
