// Stand-in for Glide's ModelLoaderFactory.
package unnamed;

import android.content.Context;

public interface DataLoaderFactory<T, Y> {
    DataLoader<T, Y> build(Context context, DataLoaderRegistry registry);

    void release();
}
