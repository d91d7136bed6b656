// Stand-in for Glide's GenericLoaderFactory: builds the loader registered for a model/data pair.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DataLoaderRegistry {
    public final Context context;
    public final Map<String, DataLoaderFactory<?, ?>> factories = new HashMap<>();

    public DataLoaderRegistry(Context context) {
        this.context = context;
    }

    public <T, Y> void register(Class<T> model, Class<Y> data, DataLoaderFactory<T, Y> factory) {
        factories.put(model.getName() + "/" + data.getName(), factory);
    }

    @SuppressWarnings("unchecked")
    public <T, Y> DataLoader<T, Y> buildLoader(Class<T> model, Class<Y> data) {
        DataLoaderFactory<T, Y> factory = (DataLoaderFactory<T, Y>) factories.get(model.getName() + "/" + data.getName());
        // Builds a new loader on every call, unlike Glide's factory, which caches it.
        return factory == null ? null : factory.build(context, this);
    }
}
