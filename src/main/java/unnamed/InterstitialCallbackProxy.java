/*
 * Client-side binder proxy that sends an interstitial failure through the descriptor given to its
 * base class.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzvh;

public final class InterstitialCallbackProxy extends BinderProxyBase implements InterstitialCallback {
    public InterstitialCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
    }

    @Override
    public final void onFailure(zzvh error) throws RemoteException {
        Parcel data = obtainData();
        // The error is written as a parcelable into the data parcel, and the parcel is sent as
        // transaction code 4.
        ParcelHelper.writeParcelable(data, error);
        sendTransaction(4, data);
    }
}
