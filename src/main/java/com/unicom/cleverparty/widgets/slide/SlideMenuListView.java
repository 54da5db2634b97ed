/*
 * Adds swipe-to-reveal row menus on top of XListView's refresh and load-more handling. setAdapter
 * wraps the caller's adapter in SlideAdapter, which places every row view inside a SlideRow
 * holding the content plus a menu built by SlideMenuCreator. onTouchEvent detects a horizontal
 * swipe, cancels the list's own handling of it, and on release opens the touched row for a
 * leftward swipe or closes it otherwise. At most one row is open at a time, tracked in mOpenedRow,
 * and a menu button click reports the row position and button index to
 * OnSlideMenuItemClickListener.
 */
package com.unicom.cleverparty.widgets.slide;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.unicom.cleverparty.widgets.XListView;

/**
 * 可左滑出菜单的XListView：每行右侧藏着SlideMenuCreator建的菜单，左滑打开，右滑或点菜单后关闭
 */
public class SlideMenuListView extends XListView {

    private SlideMenuCreator mMenuCreator;
    private OnSlideMenuItemClickListener mOnMenuItemClickListener;
    /**
     * The caller's adapter; SlideAdapter forwards every query to it.
     */
    private ListAdapter mRawAdapter;
    private float mDownX;
    private float mDownY;
    /**
     * List position under the finger at ACTION_DOWN, counting header rows, or INVALID_POSITION
     * when no row is there.
     */
    private int mTouchPosition = -1;
    private boolean mSwiping;
    /**
     * The row currently scrolled open, or null; cleared by SlideRow.close.
     */
    private SlideRow mOpenedRow;
    private int mTouchSlop;

    public SlideMenuListView(Context context) {
        super(context);
        // Smallest movement in pixels that counts as a drag on this device.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlideMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SlideMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnSlideMenuItemClickListener(OnSlideMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mRawAdapter = adapter;
        // XListView.setAdapter still runs, so the footer is added before the wrapper is set.
        super.setAdapter(adapter == null ? null : new SlideAdapter());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A swipe starts once the horizontal travel exceeds the touch slop and is larger
                // than the vertical travel; with slop 16, dx 30 and dy 10 qualifies, dx 30 and dy
                // 40 does not.
                if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // A synthetic cancel makes the list drop its press and scroll tracking for
                    // this gesture, so the swipe does not also scroll or click; it also passes
                    // through XListView, which treats it as the end of a pull.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // Moves during a swipe are consumed and never reach the list.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // getChildAt is indexed by visible child, hence the offset; it yields null for
                    // an index outside the children, for example when no row was under the finger.
                    View child = getChildAt(mTouchPosition - getFirstVisiblePosition());
                    if (child instanceof SlideRow) {
                        // Only the sign of the total horizontal travel matters: any net leftward
                        // movement opens, anything else closes.
                        if (ev.getX() - mDownX < 0) {
                            openRow((SlideRow) child);
                        } else {
                            ((SlideRow) child).close();
                        }
                    }
                    // The release is consumed so the list does not treat it as a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void openRow(SlideRow row) {
        // Position the row was last bound to by SlideAdapter.getView.
        int dataPosition = row.mPosition;
        // A BaseSlideListAdapter can refuse per position; such rows are left as they are.
        if (mRawAdapter instanceof BaseSlideListAdapter
                && !((BaseSlideListAdapter) mRawAdapter).getSlideEnableByPosition(dataPosition)) {
            return;
        }
        // Keeps a single open row by closing the previous one first.
        if (mOpenedRow != null && mOpenedRow != row) {
            mOpenedRow.close();
        }
        row.open();
        mOpenedRow = row;
    }

    /**
     * 一行：左边是原来的内容，右边是菜单
     */
    private class SlideRow extends LinearLayout {
        private LinearLayout mMenuLayout;
        private SlideMenu mMenu;
        private int mPosition;

        SlideRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Each row gets its own menu instance, filled by the creator when one is set; without
            // a creator the menu is empty and has width 0.
            mMenu = new SlideMenu(context);
            if (mMenuCreator != null) {
                mMenuCreator.create(mMenu);
            }
            mMenuLayout = new LinearLayout(context);
            int width = 0;
            for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
                final int index = i;
                SlideMenuItem item = mMenu.getMenuItems().get(i);
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setText(item.getTitle());
                tv.setTextColor(item.getTitleColor());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                tv.setBackgroundDrawable(item.getBackground());
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the menu closes; a listener returning true keeps it
                        // open.
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onSlideMenuItemClick(mPosition, mMenu, index);
                        if (!keepOpen) {
                            close();
                        }
                    }
                });
                // Each button takes the item's pixel width, and the sum becomes the menu layout
                // width that open scrolls by. Example: two 200 px items give a 400 px menu, and
                // open shifts the row 400 px left.
                mMenuLayout.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                width += item.getWidth();
            }
            mMenuLayout.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void setContent(View content, int position) {
            mPosition = position;
            // Reattaches only when the adapter returned a different content view, so reused
            // content stays in place.
            if (getChildCount() == 0 || getChildAt(0) != content) {
                removeAllViews();
                // A view can have only one parent, so the content is detached from any previous
                // one before it is added.
                if (content.getParent() != null) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(mMenuLayout);
            }
        }

        View getContent() {
            return getChildAt(0);
        }

        void open() {
            // Scrolling the row left by the menu width brings the menu into view at the right
            // edge.
            scrollTo(mMenuLayout.getLayoutParams().width, 0);
        }

        void close() {
            scrollTo(0, 0);
            // Clears the shared record only if this row owns it, so closing some other row leaves
            // the open one tracked.
            if (mOpenedRow == this) {
                mOpenedRow = null;
            }
        }
    }

    /**
     * 把原adapter的每一行包进SlideRow
     */
    private class SlideAdapter implements ListAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SlideRow row;
            View content;
            if (convertView instanceof SlideRow) {
                row = (SlideRow) convertView;
                // A recycled row may still be open from its previous position, so it is closed
                // before reuse.
                row.close();
                // The raw adapter gets its own earlier content view back as convertView, so its
                // recycling still works.
                content = mRawAdapter.getView(position, row.getContent(), parent);
            } else {
                row = new SlideRow(getContext());
                content = mRawAdapter.getView(position, null, parent);
            }
            row.setContent(content, position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mRawAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mRawAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the raw adapter, so its notifyDataSetChanged reaches the
            // list directly.
            mRawAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mRawAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mRawAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mRawAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mRawAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mRawAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are the raw adapter's, so the list hands a recycled SlideRow only to
            // positions of the same raw type.
            return mRawAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mRawAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mRawAdapter.isEmpty();
        }
    }

    /**
     * 菜单项点击，position为数据位置，id为菜单项序号；返回true时菜单保持打开
     */
    public interface OnSlideMenuItemClickListener {
        boolean onSlideMenuItemClick(int position, SlideMenu menu, int id);
    }
}
