// Stand-in for ExoPlayer's DefaultDrmSessionManager and its EventListener; no session is opened.
package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionSource<T> implements DrmSessionSource<T> {
    /**
     * Drops every argument; ExoPlayer keeps them to open sessions.
     */
    public DefaultDrmSessionSource(UUID uuid, FrameworkDrm<T> mediaDrm, DrmRequestExecutor callback,
                                   HashMap<String, String> keyRequestParameters, Handler eventHandler, EventListener eventListener) {
    }

    public interface EventListener {
        void onKeysLoaded();
        void onDrmSessionError(Exception e);
        void onKeysRestored();
        void onKeysRemoved();
    }
}
