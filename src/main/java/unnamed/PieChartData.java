package unnamed;

import java.util.ArrayList;
import java.util.Locale;

/**
 * What an AnimatedPieView draws: the slices, where the ring starts (degrees, 0 = three o'clock),
 * whether labels are drawn, their text size and guide line length (dp), and how long drawing
 * takes (ms).
 */
public class PieChartData {
    /**
     * Drawn in list order, clockwise from startAngle. Each slice's share is its value over the sum
     * of all values.
     */
    public ArrayList<PieSlice> slices = new ArrayList<>();
    public float startAngle;
    public boolean drawText;
    public float textSize = 14;
    public float guideLineLength = 16;
    public long duration = 1000;

    /**
     * Adds a slice; with autoLabel a slice without a label is labelled with its value.
     */
    public void addData(PieSlice slice, boolean autoLabel) {
        if (autoLabel && slice.label == null) {
            // Locale.US keeps "." as the decimal mark: 2.5 becomes "2.50" on any device.
            slice.label = String.format(Locale.US, "%.2f", slice.value);
        }
        slices.add(slice);
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setGuideLineLength(float guideLineLength) {
        this.guideLineLength = guideLineLength;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
