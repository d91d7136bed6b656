// Stand-in for Glide's StringLoader: a string model loaded through a Uri loader.
package unnamed;

import android.net.Uri;

public class DelegatingStringLoader<T> implements DataLoader<String, T> {
    public final DataLoader<Uri, T> uriLoader;

    public DelegatingStringLoader(DataLoader<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }
}
