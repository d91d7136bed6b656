// Stand-in for the ads SDK's AdListener: every callback does nothing unless overridden.
package unnamed;

import com.google.android.gms.internal.ads.zzcbq;

public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdEvent(zzcbq event) {
    }
}
