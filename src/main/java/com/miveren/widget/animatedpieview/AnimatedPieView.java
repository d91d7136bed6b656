/*
 * Draws a ring chart that grows round from the data's start angle as progress rises from 0 to 1.
 * applyConfig stores the data and resets progress to 0. start runs a ValueAnimator whose every
 * frame sets progress and redraws. onDraw turns the slices and progress into arcs, guide lines and
 * labels, reusing the two paints and the rectangle on every frame. start reads the duration from
 * the data, so applyConfig has to come first.
 */
package com.miveren.widget.animatedpieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PieChartData;
import unnamed.PieSlice;

/**
 * Draws the slices of a PieChartData as a ring from its start angle, sweeping round over its
 * duration, with each label at the end of a guide line when the data asks for text.
 */
public class AnimatedPieView extends View {
    public PieChartData data;
    /** How much of the ring is drawn, from 0 to 1. */
    public float progress;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringBounds = new RectF();

    public AnimatedPieView(Context context) {
        this(context, null);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Arcs are drawn as thick strokes rather than filled wedges, which is what leaves a hole
        // and makes a ring.
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    /** Applies the data to draw. */
    public void applyConfig(PieChartData data) {
        this.data = data;
        // With progress at 0, new data draws nothing until start is called.
        this.progress = 0;
        invalidate();
    }

    /** Starts drawing the ring. */
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(data.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame's value, 0 to 1, becomes the share of the full 360 degrees painted in
                // onDraw.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.slices.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float total = 0;
        for (PieSlice slice : data.slices) {
            total += slice.value;
        }
        // A zero or negative sum would break the division that gives each slice its sweep, so
        // nothing is drawn.
        if (total <= 0) {
            return;
        }
        // Room kept outside the ring for a guide line plus two text heights, in pixels; e.g. (16 +
        // 2 × 14) dp at density 3 is 132 px.
        float labelSpace = data.drawText ? (data.guideLineLength + data.textSize * 2) * density : 0;
        float radius = Math.min(getWidth(), getHeight()) / 2f - labelSpace;
        // When the labels leave no room, a quarter of the shorter side is used so the ring still
        // shows.
        if (radius <= 0) {
            radius = Math.min(getWidth(), getHeight()) / 4f;
        }
        float thickness = radius / 3f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ringPaint.setStrokeWidth(thickness);
        // A stroke is centred on its path, so the path is inset by half the width; the ring's
        // outer edge then sits at radius.
        ringBounds.set(cx - radius + thickness / 2, cy - radius + thickness / 2,
                cx + radius - thickness / 2, cy + radius - thickness / 2);
        textPaint.setTextSize(data.textSize * density);
        textPaint.setStrokeWidth(density);

        // The budget of degrees still to paint; e.g. progress 0.5 gives 180.
        float drawn = 360f * progress;
        float angle = data.startAngle;
        for (PieSlice slice : data.slices) {
            // Each slice's share of 360, cut to what is left: slices 1 and 3 with drawn 180 give
            // 90 for the first and 90 of 270 for the second.
            float sweep = Math.min(360f * slice.value / total, drawn);
            // Once the budget is used up, no later slice is drawn.
            if (sweep <= 0) {
                break;
            }
            ringPaint.setColor(slice.color);
            canvas.drawArc(ringBounds, angle, sweep, false, ringPaint);
            if (data.drawText && slice.label != null) {
                // The label follows the middle of the part drawn so far, so it moves while its
                // slice grows.
                double middle = Math.toRadians(angle + sweep / 2);
                float cos = (float) Math.cos(middle);
                float sin = (float) Math.sin(middle);
                float lineEnd = radius + data.guideLineLength * density;
                textPaint.setColor(slice.color);
                canvas.drawLine(cx + cos * radius, cy + sin * radius, cx + cos * lineEnd, cy + sin * lineEnd, textPaint);
                // Labels on the right half run rightwards from the line end and those on the left
                // run leftwards, keeping text off the ring.
                textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(slice.label, cx + cos * lineEnd, cy + sin * lineEnd + textPaint.getTextSize() / 3, textPaint);
            }
            // Carries the position and the remaining budget on to the next slice.
            angle += sweep;
            drawn -= sweep;
        }
    }
}
