/*
 * Callback that takes one zzvv value, whose parameter the annotation marks non-null by default.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzvv;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ReceivedListener {
    void onReceived(zzvv value);
}
