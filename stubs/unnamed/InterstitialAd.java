// Stand-in for the ads SDK's InterstitialAd: no ad is ever fetched, so it never loads.
package unnamed;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;
    public AdEventListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Calls no listener, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
