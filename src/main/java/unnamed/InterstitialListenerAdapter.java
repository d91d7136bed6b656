/*
 * Adapts adapter callbacks to a RewardedAdListener. Eight events are forwarded: closed, failed to
 * load with a code, left application, opened, loaded, rewarded, video play and clicked. Each
 * passes the adapter wrapped by ObjectWrapping.wrap, and every other callback is empty. With a
 * null listener, every callback does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzavy;
import com.google.android.gms.internal.ads.zzvh;

public final class InterstitialListenerAdapter extends AdapterListenerStub {
    public final MediationAdapter adapter;
    public final RewardedAdListener listener;

    public InterstitialListenerAdapter(MediationAdapter adapter, RewardedAdListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Impressions are not passed on to the listener.
     */
    @Override
    public final void onAdImpression() throws RemoteException {
    }

    @Override
    public final void onRewardItem(zzavy reward) throws RemoteException {
    }

    @Override
    public final void onAdMetadataChanged(Bundle bundle) throws RemoteException {
    }

    @Override
    public final void onAdClosed() throws RemoteException {
        RewardedAdListener currentListener = this.listener;
        if (currentListener != null) {
            // The listener receives the wrapped adapter, not the adapter itself, as the source of
            // the event.
            currentListener.onAdClosed(ObjectWrapping.wrap(this.adapter));
        }
    }

    @Override
    public final void onAdFailedToLoad(int code) throws RemoteException {
        RewardedAdListener currentListener = this.listener;
        if (currentListener != null) {
            // Only the numeric code is passed on; the message and error variants of load failure
            // below are not forwarded.
            currentListener.onAdFailedToLoad(ObjectWrapping.wrap(this.adapter), code);
        }
    }

    @Override
    public final void onAdFailedToShowWithError(zzvh error) {
    }

    @Override
    public final void onAdLeftApplication() throws RemoteException {
        RewardedAdListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onAdLeftApplication(ObjectWrapping.wrap(this.adapter));
        }
    }

    @Override
    public final void onAdOpened() throws RemoteException {
        RewardedAdListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onAdOpened(ObjectWrapping.wrap(this.adapter));
        }
    }

    @Override
    public final void onAdLoaded() throws RemoteException {
        RewardedAdListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onAdLoaded(ObjectWrapping.wrap(this.adapter));
        }
    }

    @Override
    public final void onVideoEnd() throws RemoteException {
    }

    @Override
    public final void onRewarded(EarnedReward reward) throws RemoteException {
        RewardedAdListener currentListener = this.listener;
        if (currentListener != null) {
            // The EarnedReward is turned into a zzavy with its type and amount; the zzavy-based
            // onRewardItem above is not forwarded.
            currentListener.onRewarded(ObjectWrapping.wrap(this.adapter), new zzavy(reward.getType(), reward.getAmount()));
        }
    }

    @Override
    public final void onAdFailedToLoadWithMessage(int code, String message) throws RemoteException {
    }

    @Override
    public final void onAdFailedToLoadWithError(zzvh error) throws RemoteException {
    }

    @Override
    public final void onVideoPause() throws RemoteException {
    }

    @Override
    public final void onNativeAdLoaded(NativeAdMapper mapper) throws RemoteException {
    }

    @Override
    public final void onVideoResume() throws RemoteException {
    }

    @Override
    public final void onCustomClick(CustomTemplateAd ad, String assetName) throws RemoteException {
    }

    @Override
    public final void onVideoPlay() throws RemoteException {
        RewardedAdListener currentListener = this.listener;
        if (currentListener != null) {
            // A video play event reaches the listener as onVideoStarted.
            currentListener.onVideoStarted(ObjectWrapping.wrap(this.adapter));
        }
    }

    @Override
    public final void onAdClicked() throws RemoteException {
        RewardedAdListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onAdClicked(ObjectWrapping.wrap(this.adapter));
        }
    }

    @Override
    public final void onAppEvent(String name, String data) throws RemoteException {
    }

    @Override
    public final void onAdInfo(String info) throws RemoteException {
    }

    @Override
    public final void onAdDebugInfo(String info) {
    }

    @Override
    public final void onVideoMute() throws RemoteException {
    }

    @Override
    public final void onAdFailedToShow(int code) throws RemoteException {
    }
}
