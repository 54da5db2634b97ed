/*
 * Draws expanding, fading rings from the view's centre from the time start is called until stop is
 * called. A self-reposting runnable records a creation timestamp in circles every speed
 * milliseconds. onDraw turns each timestamp's age into a progress fraction and draws that ring at
 * the matching size and alpha. It drops rings older than duration and schedules the next frame
 * while any ring remains. The runnable, onDraw, start and stop all share circles and running.
 */
package com.selmenix.ucpmeeting.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 呼叫时的水波纹：每隔一段时间从中心放出一个圆，在 duration 内扩散到最大并逐渐透明。
 */
public class WaveView extends View {
    private long duration = 2000;
    private long speed = 500;
    private Interpolator interpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Creation times in milliseconds, oldest first; with the defaults of 2000 and 500, about four
     * rings are alive at once.
     */
    private final List<Long> circles = new ArrayList<>();
    private long lastCreateTime;
    private boolean running;

    /**
     * Adds a ring and reposts itself after speed ms; once running is false, the chain ends at its
     * next run.
     */
    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                newCircle();
                postDelayed(this, speed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (!running) {
            running = true;
            // Runs the first tick right away so a ring appears at once; the running check above
            // prevents a second repost chain from starting.
            createCircle.run();
        }
    }

    public void stop() {
        running = false;
        // Removing the pending tick, clearing the timestamps and then invalidating makes the next
        // draw empty and ends the 10 ms redraw loop.
        removeCallbacks(createCircle);
        circles.clear();
        invalidate();
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Skips a tick that arrives less than speed ms after the previous ring.
        if (now - lastCreateTime >= speed) {
            circles.add(now);
            lastCreateTime = now;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float initialRadius = maxRadius / 4f;
        long now = System.currentTimeMillis();
        int color = paint.getColor();
        for (Iterator<Long> it = circles.iterator(); it.hasNext(); ) {
            long created = it.next();
            // Age as a fraction of duration. For example, a ring 1000 ms old with duration 2000
            // gives 0.5. In a 200x200 view with the linear interpolator, that is alpha 127 and
            // radius 25 + 75 * 0.5 = 62.5.
            float percent = (now - created) * 1f / duration;
            if (percent >= 1f) {
                it.remove();
                continue;
            }
            float value = interpolator.getInterpolation(percent);
            paint.setAlpha((int) (255 * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (maxRadius - initialRadius) * value, paint);
        }
        // setAlpha changed the paint's colour, so the saved colour, including its own alpha, is
        // put back.
        paint.setColor(color);
        if (!circles.isEmpty()) {
            // Keeps animating about every 10 ms while any ring is alive; with none left, the view
            // stops redrawing until newCircle invalidates it.
            postInvalidateDelayed(10);
        }
    }
}
