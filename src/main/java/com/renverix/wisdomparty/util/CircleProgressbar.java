/*
 * Draws a round countdown ring around the TextView's text and drives it by posting a Runnable to
 * the view's own message queue. start cancels any pending step, resets progress to the end that
 * progressType starts from, and schedules the first step. Each step moves progress by one, reports
 * it, redraws and reposts itself until progress leaves 0 to 100. onDraw turns the current progress
 * into an arc's sweep, and stop only removes the pending step, leaving progress where it was.
 */
package com.renverix.wisdomparty.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形倒计时按钮：中间显示文字，外圈是进度。start 后每 timeMillis/100 毫秒进度走一格（COUNT 从 0 到 100，
 * COUNT_BACK 从 100 到 0），每走一格回调一次监听。
 */
public class CircleProgressbar extends TextView {

    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    /**
     * Total run time; each of the 100 steps waits timeMillis / 100, so the default 3000 gives 30
     * ms a step. The division is integer, so anything under 100 gives a delay of 0.
     */
    private long timeMillis = 3000;
    private int outLineWidth = 2;
    private int progressLineWidth = 2;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    /**
     * Current position, within 0 to 100 between steps; starts at 100 to match the default
     * COUNT_BACK.
     */
    private int progress = 100;
    /**
     * Passed back to the listener unchanged, so one listener can tell several bars apart.
     */
    private int listenerWhat;
    private OnCountdownProgressListener listener;
    /**
     * Reused on every draw instead of being allocated in onDraw; style, width and colour are set
     * again before each shape, so no earlier setting carries into the next one.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Removes any other queued copy of this step, so only one chain of steps runs even if
            // it was posted twice.
            removeCallbacks(this);
            if (progressType == ProgressType.COUNT) {
                progress++;
            } else {
                progress--;
            }
            // Trace for COUNT_BACK from 100: steps report 99 down to 0, each followed by a repost,
            // and the step after 0 makes it -1, which fails this test and ends the chain. The
            // listener therefore hears 100 values and never the starting one.
            if (progress >= 0 && progress <= 100) {
                if (listener != null) {
                    listener.onProgress(listenerWhat, progress);
                }
                invalidate();
                // The delay is read again on each step, so calling setTimeMillis during a run
                // changes the pace from the next step on.
                postDelayed(this, timeMillis / 100);
            } else {
                // Clamps the overshoot back to the end reached, so getProgress reads 0 or 100
                // after a finished run; nothing is reposted, so the chain stops here.
                progress = progress < 0 ? 0 : 100;
            }
        }
    };

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centres the text inside the circles drawn by onDraw.
        setGravity(Gravity.CENTER);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        // Only resets the value; a running step is not cancelled and keeps counting from the new
        // start.
        resetProgress();
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void start() {
        // Cancels a pending step first, so a second start doesn't leave two chains running.
        stop();
        resetProgress();
        postDelayed(step, timeMillis / 100);
    }

    public void stop() {
        removeCallbacks(step);
    }

    private void resetProgress() {
        progress = progressType == ProgressType.COUNT ? 0 : 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the shorter side so the circles fit a non-square view, centred in it.
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#80000000"));
        canvas.drawCircle(cx, cy, size / 2f - outLineWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(Color.LTGRAY);
        // A stroke is centred on its path, so with outline width w and radius size/2 - w the ring
        // spans size/2 - 1.5w to size/2 - 0.5w and stays inside the view.
        canvas.drawCircle(cx, cy, size / 2f - outLineWidth, paint);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(Color.parseColor("#d32f2f"));
        // Inset by the progress stroke width for the same reason, so the two rings sit on
        // different radii when the widths differ.
        float r = size / 2f - progressLineWidth;
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 360 * 25 / 100 =
        // 90 degrees, a quarter ring from the top to the right side.
        canvas.drawArc(arcRect, -90, 360 * progress / 100f, false, paint);
        // Called last so the text is drawn over the circles.
        super.onDraw(canvas);
    }
}
