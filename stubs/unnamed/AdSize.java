// Stand-in for the ads SDK's AdSize (adaptive banner size for a width in dp).
package unnamed;

import android.content.Context;

public final class AdSize {
    public final int width;

    AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Only the width is kept here. The real SDK also works out a height for the banner.
        return new AdSize(width);
    }
}
