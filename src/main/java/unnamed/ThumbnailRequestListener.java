package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Watches the merge screen's thumbnail loads. A clip whose frame cannot be read is logged and its
 * row stays without a picture; a loaded frame is put into the row by Glide as usual.
 */
public class ThumbnailRequestListener implements RequestListener<File, Bitmap> {

    /**
     * The context is not kept.
     */
    public ThumbnailRequestListener(Context context) {
    }

    @Override
    public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
        Log.w("Thumbnail", "No thumbnail for " + model, e);
        // False leaves Glide to handle the failure as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // False lets Glide put the frame into the target.
        return false;
    }
}
