/*
 * Binder interface with a disconnect callback and a string callback, each of which may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignalCallback extends IInterface {
    void onDisconnected() throws RemoteException;
    void onStringReceived(String s) throws RemoteException;
}
