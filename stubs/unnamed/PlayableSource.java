// Stand-in for ExoPlayer's MediaSource.
package unnamed;

import android.net.Uri;

public class PlayableSource {
    public final Uri uri;

    public PlayableSource(Uri uri) {
        this.uri = uri;
    }
}
