// Stand-in for ExoPlayer's Renderer: a track type and the last message of each kind it received.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class MediaRenderer {
    public final int trackType;
    public final Map<Integer, Object> messages = new HashMap<>();

    public MediaRenderer(int trackType) {
        this.trackType = trackType;
    }

    public int getTrackType() {
        return trackType;
    }

    public void handleMessage(int messageType, Object message) {
        messages.put(messageType, message);
    }
}
