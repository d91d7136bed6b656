/*
 * Callback taking an int and a payload that may throw zzhe.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhe;

public interface ThrowingConsumer {
    void accept(int i, Object payload) throws zzhe;
}
