/*
 * Value factory whose get returns the INTERSTITIAL constant of zzuh.zza.zza after
 * Checks.checkNotNull; create returns the instance from SupplierHolder.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuh;

public final class ProviderSupplier implements ValueFactory {
    public static ProviderSupplier create() {
        return SupplierHolder.getInstance();
    }

    @Override
    public final Object get() {
        return Checks.checkNotNull(zzuh.zza.zza.INTERSTITIAL);
    }
}
