// Stand-in for ExoMedia's MediaSourceProvider: a source for a uri.
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

public class MediaSourceFactory {
    public PlayableSource createSource(Context context, Handler handler, Uri uri, BandwidthEstimator bandwidthMeter) {
        return new PlayableSource(uri);
    }
}
