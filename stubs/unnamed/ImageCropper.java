// Stand-in for uCrop 2.2.0's UCrop builder (the image cropper).
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for uCrop 2.2.0's UCrop builder (the image cropper): starts ImageCropActivity on a
 * source image under request 69. That screen writes the crop to the destination, fitted within
 * the max size, in the chosen format and quality, and answers RESULT_OK with the output or 404
 * with the error.
 */
public class ImageCropper {

    static final String SOURCE = "crop.source";
    static final String OUTPUT = "crop.output";
    static final String MAX_WIDTH = "crop.maxWidth";
    static final String MAX_HEIGHT = "crop.maxHeight";
    static final String FORMAT = "crop.format";
    static final String QUALITY = "crop.quality";
    static final String ERROR = "crop.error";

    /** How the crop is written. */
    public static class Options {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 90;

        public void setCompressFormat(Bitmap.CompressFormat format) {
            this.format = format;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }
    }

    private final Intent request = new Intent();

    private ImageCropper(Uri source, Uri destination) {
        request.putExtra(SOURCE, source).putExtra(OUTPUT, destination);
        setOptions(new Options());
    }

    public static ImageCropper create(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    public void setMaxSize(int width, int height) {
        request.putExtra(MAX_WIDTH, width).putExtra(MAX_HEIGHT, height);
    }

    public void setOptions(Options options) {
        request.putExtra(FORMAT, options.format.name()).putExtra(QUALITY, options.quality);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(request.setClass(activity, ImageCropActivity.class), 69);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(ERROR);
    }
}
