/*
 * Binder interface that returns wrapped content info and tells whether any is available.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ContentInfoCallback extends IInterface {
    WrappedObject getContentInfo() throws RemoteException;

    boolean isContentInfoAvailable() throws RemoteException;
}
