package unnamed;

/**
 * One slice of a pie chart: its value, colour and label (null for none).
 */
public class PieSlice {
    /**
     * Only relative size counts: values 1 and 3 draw as 90° and 270°.
     */
    public float value;
    public int color;
    public String label;

    public PieSlice(float value, int color) {
        this(value, color, null);
    }

    public PieSlice(float value, int color, String label) {
        this.value = value;
        this.color = color;
        this.label = label;
    }
}
