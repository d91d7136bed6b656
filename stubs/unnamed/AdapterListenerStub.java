// Stand-in for the ads SDK's mediation adapter listener interface stub.
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzavy;
import com.google.android.gms.internal.ads.zzvh;

/**
 * Only the callback signatures are kept: unlike a generated binder stub, this class extends no
 * Binder and has no onTransact, so no incoming transaction reaches these methods.
 */
public abstract class AdapterListenerStub {
    public abstract void onAdImpression() throws RemoteException;
    public abstract void onRewardItem(zzavy reward) throws RemoteException;
    public abstract void onAdMetadataChanged(Bundle bundle) throws RemoteException;
    public abstract void onAdClosed() throws RemoteException;
    public abstract void onAdFailedToLoad(int code) throws RemoteException;
    public abstract void onAdFailedToShowWithError(zzvh error) throws RemoteException;
    public abstract void onAdLeftApplication() throws RemoteException;
    public abstract void onAdOpened() throws RemoteException;
    public abstract void onAdLoaded() throws RemoteException;
    public abstract void onVideoEnd() throws RemoteException;
    public abstract void onRewarded(EarnedReward reward) throws RemoteException;
    public abstract void onAdFailedToLoadWithMessage(int code, String message) throws RemoteException;
    public abstract void onAdFailedToLoadWithError(zzvh error) throws RemoteException;
    public abstract void onVideoPause() throws RemoteException;
    public abstract void onNativeAdLoaded(NativeAdMapper mapper) throws RemoteException;
    public abstract void onVideoResume() throws RemoteException;
    public abstract void onCustomClick(CustomTemplateAd ad, String assetName) throws RemoteException;
    public abstract void onVideoPlay() throws RemoteException;
    public abstract void onAdClicked() throws RemoteException;
    public abstract void onAppEvent(String name, String data) throws RemoteException;
    public abstract void onAdInfo(String info) throws RemoteException;
    public abstract void onAdDebugInfo(String info) throws RemoteException;
    public abstract void onVideoMute() throws RemoteException;
    public abstract void onAdFailedToShow(int code) throws RemoteException;
}
