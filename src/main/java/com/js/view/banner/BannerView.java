/*
 * Builds an image carousel entirely in code: a ViewPager fills the frame, and a translucent strip
 * along the bottom holds a title, a position counter and a row of dots. setImages rebuilds the
 * adapter and the dots, and every page change, whether swiped or automatic, refreshes the strip
 * through showPosition. The banner style decides which parts of the strip are visible, applied by
 * applyStyle. Auto-advance runs on a Handler that reposts mTask to itself, and it runs only after
 * setDelayTime has enabled it and only while the view is attached to a window.
 */
package com.js.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片翻页、标题、指示点，按间隔自动翻页，点击回调当前位置
 */
public class BannerView extends FrameLayout {

    /** 圆点指示 */
    public static final int CIRCLE_INDICATOR = 1;
    /** 数字指示 */
    public static final int NUM_INDICATOR = 2;
    /** 数字指示加标题 */
    public static final int NUM_INDICATOR_TITLE = 3;
    /** 圆点指示加标题 */
    public static final int CIRCLE_INDICATOR_TITLE = 4;

    /**
     * Drawable resources for the current dot and the other dots. A value of 0 makes showPosition
     * leave that dot's background untouched, so set these before setImages or the dots draw
     * nothing until a later refresh.
     */
    public int mIndicatorSelectedResId;
    public int mIndicatorUnselectedResId;

    /**
     * Holds one of the four style constants. Any other value hides the title, the counter and the
     * dots together, because applyStyle matches none of them.
     */
    private int mBannerStyle = CIRCLE_INDICATOR;
    private int mDelayTime = 2000;
    private final List<String> mImages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private final ViewPager mViewPager;
    private final TextView mTvTitle;
    private final TextView mTvNum;
    private final LinearLayout mIndicator;
    private OnBannerClickListener mListener;
    private final Handler mHandler = new Handler();
    /**
     * Set only by setDelayTime. restart posts mTask only while this is true.
     */
    private boolean mAutoPlay;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            // Example: with three images on page 2, the next page is (2 + 1) % 3 = 0, which wraps
            // to the first page. With one image or none the page stays where it is, but the task
            // keeps rescheduling itself.
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size());
            }
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public interface OnBannerClickListener {
        /**
         * position is the adapter index captured when the page view was created, from 0 to the
         * image count minus 1.
         */
        void OnBannerClick(View view, int position);
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager fills the whole frame. The bottom strip is added later, so FrameLayout draws
        // it on top of the pager's lower edge.
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        // A semi-transparent black backdrop keeps the white text readable over any photo. This
        // padding and the sizes below are raw pixels, not dp.
        bottom.setBackgroundColor(0x66000000);
        bottom.setPadding(16, 8, 16, 8);
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setSingleLine(true);
        // Zero width with weight 1 gives the title whatever width the counter and dots leave over,
        // cut to a single line.
        bottom.addView(mTvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvNum = new TextView(context);
        mTvNum.setTextColor(Color.WHITE);
        bottom.addView(mTvNum, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(mIndicator, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Keeps the title, counter and dots in step with both swipes and automatic turns.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // Applies the default circle style, so only the dots show until setBannerStyle is called.
        applyStyle();
    }

    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        applyStyle();
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        // Calling this is what turns auto-play on. restart cancels any pending turn and reposts
        // with the new delay, so the new value takes effect at once.
        mAutoPlay = true;
        restart();
    }

    public void setImages(List<String> images) {
        // The images are copied into the banner's own list, so later edits to the caller's list do
        // not reach the pager. Null is treated as an empty list.
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        // A fresh adapter each time makes the pager build its pages from the new list.
        mViewPager.setAdapter(new ImageAdapter());
        // Rebuilds one dot per image from scratch. Each dot is 16 by 16 pixels with an 8 pixel gap
        // on its left.
        mIndicator.removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.leftMargin = 8;
            mIndicator.addView(dot, params);
        }
        // Refreshes the title, counter and dot highlight for the first page.
        showPosition(0);
        // Restarts the timer, so auto-play resumes, or stays stopped when fewer than two images
        // remain.
        restart();
    }

    public void setBannerTitleList(List<String> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        // Titles pair with images by index. If the title list is shorter, the extra pages show an
        // empty title.
        showPosition(mViewPager.getCurrentItem());
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    /**
     * Each style turns on exactly one indicator kind, plus the title for the two _TITLE styles, so
     * the counter and the dots never show together.
     */
    private void applyStyle() {
        boolean title = mBannerStyle == NUM_INDICATOR_TITLE || mBannerStyle == CIRCLE_INDICATOR_TITLE;
        boolean dots = mBannerStyle == CIRCLE_INDICATOR || mBannerStyle == CIRCLE_INDICATOR_TITLE;
        boolean num = mBannerStyle == NUM_INDICATOR || mBannerStyle == NUM_INDICATOR_TITLE;
        mTvTitle.setVisibility(title ? VISIBLE : GONE);
        mIndicator.setVisibility(dots ? VISIBLE : GONE);
        mTvNum.setVisibility(num ? VISIBLE : GONE);
    }

    private void showPosition(int position) {
        // Example: with four images at position 1 the counter reads 2/4. With no images it is
        // empty.
        mTvTitle.setText(position < mTitles.size() ? mTitles.get(position) : "");
        mTvNum.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            int res = i == position ? mIndicatorSelectedResId : mIndicatorUnselectedResId;
            // A resource id of 0 skips the call, so a dot without a configured drawable keeps
            // whatever background it already had.
            if (res != 0) {
                mIndicator.getChildAt(i).setBackgroundResource(res);
            }
        }
    }

    private void restart() {
        // Always cancels first, so repeated calls never leave two turns pending. getWindowToken is
        // null while the view is detached, so nothing is posted until onAttachedToWindow calls
        // this again.
        mHandler.removeCallbacks(mTask);
        if (mAutoPlay && mImages.size() > 1 && getWindowToken() != null) {
            mHandler.postDelayed(mTask, mDelayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-rescheduling task, so no page turns run while the view is off the window.
        mHandler.removeCallbacks(mTask);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the string source into the page asynchronously and center-crops it to
            // fill the page.
            Glide.with(getContext()).load(mImages.get(position)).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The listener is read at click time, so a listener set after the pages
                        // were created still receives clicks.
                        mListener.OnBannerClick(v, position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager has stopped keeping.
            container.removeView((View) object);
        }
    }
}
