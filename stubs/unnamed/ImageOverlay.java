// Stands in for EpMedia's EpDraw: an image laid over a clip's frames.
package unnamed;

public class ImageOverlay {
    public String path;
    public int x, y, width, height;
    public boolean animated;

    /** The image at path, scaled to width x height, with its top left corner at x, y. */
    public ImageOverlay(String path, int x, int y, int width, int height, boolean animated) {
        this.path = path;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.animated = animated;
    }
}
