// Stand-in for ExoPlayer's FrameworkMediaDrm; no DRM is opened.
package unnamed;

import java.util.UUID;

public final class FrameworkDrm<T> {
    public static FrameworkDrm<FrameworkCrypto> newInstance(UUID uuid) {
        return new FrameworkDrm<>();
    }
}
