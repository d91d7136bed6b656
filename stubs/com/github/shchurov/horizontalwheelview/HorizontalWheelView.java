// Stand-in for HorizontalWheelView (com.github.shchurov.horizontalwheelview).
package com.github.shchurov.horizontalwheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for HorizontalWheelView ({@code com.github.shchurov.horizontalwheelview}): a plain
 * drawn wheel seen edge-on, turned by dragging across it. Dragging left turns it to larger
 * angles, right to smaller; each change of angle is told to the listener in radians.
 */
public class HorizontalWheelView extends View {

    /** Rotation listener; onRotationChanged(radians) is called each time the angle changes. */
    public static class Listener {
        public void onRotationChanged(double radians) {
        }
    }

    private static final double RADIANS_PER_PIXEL = 0.002;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int marksCount = 40;
    private double angle;
    private float lastX;
    private Listener listener;

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarksCount(int marksCount) {
        this.marksCount = marksCount;
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public double getDegreesAngle() {
        return Math.toDegrees(angle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // marks spaced evenly round the wheel; those on the front half are drawn, projected
        float half = getWidth() / 2f, step = (float) (2 * Math.PI / marksCount);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < marksCount; i++) {
            double t = i * step - angle % step - Math.PI / 2;
            if (Math.abs(t) >= Math.PI / 2) continue;
            float x = (float) (half + half * Math.sin(t));
            canvas.drawLine(x, getHeight() / 4f, x, getHeight() * 3 / 4f, paint);
        }
        paint.setColor(0xff54acf0);
        canvas.drawLine(half, 0, half, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getX() != lastX) {
            angle = (angle + (lastX - event.getX()) * RADIANS_PER_PIXEL) % (2 * Math.PI);
            invalidate();
            if (listener != null) listener.onRotationChanged(angle);
        }
        lastX = event.getX();
        return true;
    }
}
