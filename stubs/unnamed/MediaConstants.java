// Stand-in for ExoMedia's DRM scheme setting: Widevine.
package unnamed;

import com.google.android.exoplayer2.C;

import java.util.UUID;

public final class MediaConstants {
    public static final UUID DRM_SCHEME_UUID = C.WIDEVINE_UUID;
}
