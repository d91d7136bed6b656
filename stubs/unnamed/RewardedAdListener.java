// Stand-in for the ads SDK's mediation rewarded-ad listener.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzavy;

public interface RewardedAdListener {
    void onAdLoaded(WrappedObject adapter) throws RemoteException;
    void onAdFailedToLoad(WrappedObject adapter, int code) throws RemoteException;
    void onAdOpened(WrappedObject adapter) throws RemoteException;
    void onAdClosed(WrappedObject adapter) throws RemoteException;
    void onAdLeftApplication(WrappedObject adapter) throws RemoteException;
    void onAdClicked(WrappedObject adapter) throws RemoteException;
    void onVideoStarted(WrappedObject adapter) throws RemoteException;
    void onRewarded(WrappedObject adapter, zzavy reward) throws RemoteException;
}
