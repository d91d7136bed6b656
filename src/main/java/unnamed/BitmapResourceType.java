package unnamed;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.io.IOException;

/**
 * Opens a video File for the merge screen's thumbnail requests. Glide's video decoder then takes a
 * frame from the descriptor.
 */
public class BitmapResourceType implements ModelLoader<File, ParcelFileDescriptor> {

    /**
     * The requested width and height are not used; the whole file is opened and the decoder sizes
     * the frame.
     */
    @Override
    public DataFetcher<ParcelFileDescriptor> getResourceFetcher(final File model, int width, int height) {
        return new DataFetcher<ParcelFileDescriptor>() {
            public ParcelFileDescriptor descriptor;

            @Override
            public ParcelFileDescriptor loadData(Priority priority) throws Exception {
                // Throws when the file cannot be opened, which Glide reports as a failed load.
                descriptor = ParcelFileDescriptor.open(model, ParcelFileDescriptor.MODE_READ_ONLY);
                return descriptor;
            }

            @Override
            public void cleanup() {
                // Can run after a failed open, when no descriptor was set.
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The path is the cache key, so a clip keeps its cached frame across screens.
            @Override
            public String getId() {
                return model.getAbsolutePath();
            }

            // Nothing to stop; an open in progress finishes and cleanup closes it.
            @Override
            public void cancel() {
            }
        };
    }
}
