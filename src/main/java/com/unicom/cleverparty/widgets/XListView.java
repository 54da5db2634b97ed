/*
 * ListView that turns vertical drags into pull-to-refresh at the top and load-more at the bottom.
 * The header is added in the constructor with its content collapsed to height 0; dragging down
 * while the first row is visible grows that height, and release above a threshold calls onRefresh.
 * The footer is added on the first setAdapter and shown only after setPullLoadEnable(true);
 * tapping it, or an upward drag past a threshold at the last row, calls onLoadMore. The caller
 * ends each operation with stopRefresh or stopLoadMore, which reset the hints and flags.
 */
package com.unicom.cleverparty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.cleverparty.R;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的ListView。头部占一行(getHeaderViewsCount为1)
 */
public class XListView extends ListView {

    /**
     * 下拉超过此高度(px)松手即刷新
     */
    private static final int PULL_REFRESH_DELTA = 60;
    /**
     * 上拉超过此距离(px)松手即加载更多
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Drag damping: the header height grows by the finger movement divided by this.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no reference point; onTouchEvent then takes the current raw Y.
     */
    private float mLastY = -1;
    /**
     * Upward distance summed during one gesture while the last row is visible; reset on down and
     * on release.
     */
    private float mPullUpDistance;
    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderHintTv;
    private boolean mEnablePullRefresh = true;
    /**
     * True from startRefresh until stopRefresh; while true the header rests at PULL_REFRESH_DELTA
     * and drags no longer resize it.
     */
    private boolean mPullRefreshing = false;

    private View mFooterView;
    private TextView mFooterHintTv;
    private boolean mEnablePullLoad;
    /**
     * Guards startLoadMore so a second request is not issued until stopLoadMore or
     * setPullLoadEnable(true) clears it.
     */
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mHeaderView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHintTv = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        // Collapses the header before it is attached so nothing shows until the user drags.
        setHeaderVisibleHeight(0);
        addHeaderView(mHeaderView);

        mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        mFooterHintTv = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        // Hidden until setPullLoadEnable(true).
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，且在setAdapter之前
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // ListView on older platforms accepts footers only before an adapter is set, which is
            // why it is added here rather than in the constructor.
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否允许加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        } else {
            // Re-enabling also clears any load still marked in progress.
            mPullLoading = false;
            mFooterView.setVisibility(View.VISIBLE);
            mFooterHintTv.setText(R.string.xlistview_footer_hint_normal);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // The header is collapsed and its hint reset even when no refresh was running.
        mHeaderHintTv.setText(R.string.xlistview_header_hint_normal);
        setHeaderVisibleHeight(0);
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHintTv.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private int getHeaderVisibleHeight() {
        // The header content's layout height is the only record of how far the header is pulled
        // out.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Params can be absent before the view has a parent, so a fresh set is created.
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Negative heights, from upward drags that overshoot, clamp to 0.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // Example: header at 40 px and a 45 px downward move add 45 / 1.8 = 25, giving 65, which
        // is above 60, so the hint switches to the ready text.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            mHeaderHintTv.setText(getHeaderVisibleHeight() > PULL_REFRESH_DELTA
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHintTv.setText(R.string.xlistview_header_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHintTv.setText(R.string.xlistview_footer_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers gestures whose ACTION_DOWN was not seen here, so the first move gives a delta of
        // 0 rather than a jump from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUpDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are relative to the screen, so the header growing above the
                // finger does not shift the measured delta.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Once the header is partly open, upward moves also pass this test and shrink it.
                // In the other branch, getCount includes the header and footer rows, so the test
                // holds only when the final row of the list is visible.
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉：拉出头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // 在底部上拉
                    mPullUpDistance -= deltaY;
                }
                break;
            default:
                // Any action other than down or move ends the gesture, including up and cancel.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
                    // Release above 60 px starts a refresh; the header then settles at 60 px while
                    // refreshing, or collapses to 0 otherwise.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > PULL_REFRESH_DELTA) {
                        startRefresh();
                    }
                    setHeaderVisibleHeight(mPullRefreshing ? PULL_REFRESH_DELTA : 0);
                } else if (mEnablePullLoad && mPullUpDistance > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                }
                mPullUpDistance = 0;
                break;
        }
        // The event is always passed on, so normal list scrolling runs alongside the header and
        // footer handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新与加载更多的监听
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
