// Stands in for EpMedia's EpVideo: one input video and the edits EpEditor applies to it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MediaClip {
    public String path;
    public float start, duration;
    public int rotation;
    public boolean flip;
    public String filter;
    public List<ImageOverlay> overlays = new ArrayList<>();

    public MediaClip(String path) {
        this.path = path;
    }

    /** Keeps duration seconds from start (both in seconds). */
    public void clip(float start, float duration) {
        this.start = start;
        this.duration = duration;
    }

    /** Turns the frames clockwise by degrees; flip mirrors them left to right as well. */
    public void rotate(int degrees, boolean flip) {
        this.rotation = degrees;
        this.flip = flip;
    }

    /** An ffmpeg filter graph with one video input and one output, e.g. "hflip". */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void addOverlay(ImageOverlay overlay) {
        overlays.add(overlay);
    }
}
