// Stand-in for the ads SDK's remote interstitial callback interface.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzvh;

public interface InterstitialCallback extends IInterface {
    void onFailure(zzvh error) throws RemoteException;
}
