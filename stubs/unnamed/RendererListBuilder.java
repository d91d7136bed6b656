// Stand-in for ExoMedia's renderer provider: one renderer each for audio (1), video (2), text (3)
// and metadata (4), in that order. They decode nothing, so no listener is ever called.
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class RendererListBuilder {
    public DrmSessionSource<FrameworkCrypto> drmSessionManager;

    public RendererListBuilder(Context context, Handler handler, VideoEventListener videoListener, AudioEventListener audioListener,
                               CaptionOutput captionOutput, MetadataOutput metadataOutput) {
    }

    public void setDrmSessionManager(DrmSessionSource<FrameworkCrypto> drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
    }

    public List<MediaRenderer> build() {
        List<MediaRenderer> renderers = new ArrayList<>();
        for (int trackType = 1; trackType <= 4; trackType++) {
            renderers.add(new MediaRenderer(trackType));
        }
        return renderers;
    }
}
