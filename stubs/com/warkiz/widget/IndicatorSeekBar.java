// Stand-in for IndicatorSeekBar (com.warkiz.widget.IndicatorSeekBar).
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SeekChangeListener;
import unnamed.SeekParams;

/**
 * Stand-in for IndicatorSeekBar ({@code com.warkiz.widget.IndicatorSeekBar}): a plain drawn seek
 * bar with a float progress between min and max, set by code or by dragging. The layout may give
 * the range and start as android:min, android:max and android:progress (else 0, 100 and 0).
 */
public class IndicatorSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min, max, progress;
    private boolean userSeekable = true;
    private SeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attribute ids in ascending order, as obtainStyledAttributes needs
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.max, android.R.attr.progress, android.R.attr.min});
        max = a.getInt(0, 100);
        min = a.getInt(2, 0);
        progress = Math.max(min, Math.min(max, a.getInt(1, (int) min)));
        a.recycle();
    }

    /** Whether the user may drag the thumb. */
    public void setUserSeekAble(boolean seekable) {
        userSeekable = seekable;
    }

    public void setOnSeekChangeListener(SeekChangeListener listener) {
        this.listener = listener;
    }

    public void setMin(float min) {
        this.min = min;
        setProgress(progress);
    }

    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    public float getMax() {
        return max;
    }

    public void setProgress(float value) {
        float old = progress;
        progress = Math.max(min, Math.min(max, value));
        invalidate();
        if (progress != old && listener != null) listener.onSeeking(this);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    private float radius() {
        return getHeight() / 4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius(), y = getHeight() / 2f, left = r, right = getWidth() - r;
        float x = max > min ? left + (right - left) * (progress - min) / (max - min) : left;
        paint.setStrokeWidth(r / 2);
        paint.setColor(0xff9e9e9e);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(isEnabled() ? 0xff2196f3 : 0xff607d8b);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !userSeekable) return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) listener.onSeekStart(this);
        }
        float r = radius(), width = getWidth() - 2 * r;
        if (width > 0) setProgress(min + (max - min) * (event.getX() - r) / width);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onSeekEnd(new SeekParams());
        }
        return true;
    }
}
