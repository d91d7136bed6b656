/*
 * A DataLoader for String models, built on DelegatingStringLoader around a loader that maps Uri to
 * InputStream.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class CacheLoader extends DelegatingStringLoader implements DataLoader {

    public CacheLoader(DataLoader uriLoader) {
        super(uriLoader);
    }

    /**
     * Each build asks the registry for the Uri-to-InputStream loader and wraps it in a new
     * CacheLoader; release does nothing because the factory holds no state.
     */
    public static class Factory implements DataLoaderFactory<String, InputStream> {
        @Override
        public DataLoader<String, InputStream> build(Context context, DataLoaderRegistry registry) {
            return new CacheLoader(registry.buildLoader(Uri.class, InputStream.class));
        }

        @Override
        public void release() {
        }
    }
}
