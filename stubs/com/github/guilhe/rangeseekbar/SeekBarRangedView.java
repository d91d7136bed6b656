// Stand-in for SeekBarRangedView (com.github.guilhe.rangeseekbar.SeekBarRangedView).
package com.github.guilhe.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for SeekBarRangedView ({@code com.github.guilhe.rangeseekbar.SeekBarRangedView}): a
 * plain drawn bar from 0 to a max value with two thumbs that select a range. The selection is kept
 * as fractions of the bar, so a new max value scales it. The listener hears {@code onChanging} while a
 * thumb is dragged and {@code onChanged} once a value has changed (a drag ends or a value is set).
 */
public class SeekBarRangedView extends View {

    /** Range listener: onChanging while changing, onChanged when changed. */
    public interface OnSeekBarRangedChangeListener {
        void onChanging(SeekBarRangedView view, float minValue, float maxValue);

        void onChanged(SeekBarRangedView view, float minValue, float maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxValue = 100;
    private float minFraction = 0, maxFraction = 1;
    private int dragged; // 0 none, 1 min thumb, 2 max thumb
    private OnSeekBarRangedChangeListener listener;

    public SeekBarRangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarRangedChangeListener(OnSeekBarRangedChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(float value) {
        maxValue = value;
        changed();
    }

    public float getSelectedMinValue() {
        return minFraction * maxValue;
    }

    public float getSelectedMaxValue() {
        return maxFraction * maxValue;
    }

    public void setSelectedMinValue(float value) {
        minFraction = clamp(toFraction(value), 0, maxFraction);
        changed();
    }

    public void setSelectedMaxValue(float value) {
        maxFraction = clamp(toFraction(value), minFraction, 1);
        changed();
    }

    private float toFraction(float value) {
        return maxValue == 0 ? 0 : value / maxValue;
    }

    private static float clamp(float v, float low, float high) {
        return Math.max(low, Math.min(high, v));
    }

    private void changed() {
        invalidate();
        if (listener != null) listener.onChanged(this, getSelectedMinValue(), getSelectedMaxValue());
    }

    private float radius() {
        return getHeight() / 3f;
    }

    private float toX(float fraction) {
        return radius() + fraction * (getWidth() - 2 * radius());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, r = radius();
        paint.setStrokeWidth(r / 2);
        paint.setColor(0xffc0c0c0);
        canvas.drawLine(toX(0), y, toX(1), y, paint);
        paint.setColor(0xff33b5e5);
        canvas.drawLine(toX(minFraction), y, toX(maxFraction), y, paint);
        canvas.drawCircle(toX(minFraction), y, r, paint);
        canvas.drawCircle(toX(maxFraction), y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float width = getWidth() - 2 * radius();
        float fraction = width > 0 ? clamp((event.getX() - radius()) / width, 0, 1) : 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb is taken; where both are equally near, the one with room to move
                float toMin = Math.abs(fraction - minFraction), toMax = Math.abs(fraction - maxFraction);
                dragged = toMin < toMax || (toMin == toMax && fraction > 0.5f) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                move(fraction);
                if (listener != null) listener.onChanging(this, getSelectedMinValue(), getSelectedMaxValue());
                break;
            case MotionEvent.ACTION_UP:
                move(fraction);
                dragged = 0;
                changed();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragged = 0;
                break;
        }
        invalidate();
        return true;
    }

    private void move(float fraction) {
        if (dragged == 1) minFraction = clamp(fraction, 0, maxFraction);
        if (dragged == 2) maxFraction = clamp(fraction, minFraction, 1);
    }
}
