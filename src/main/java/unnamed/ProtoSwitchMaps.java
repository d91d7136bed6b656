/*
 * Two int tables map constants of zzenp and zzemw, indexed by ordinal, to case numbers 1 to 3, so
 * code can branch on a constant through a plain int. Each table is sized to its enum's value count
 * when the class loads, and any entry without a mapping stays 0.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzemw;
import com.google.android.gms.internal.ads.zzenp;

public final class ProtoSwitchMaps {
    public static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzenp = new int[zzenp.values().length];
    public static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzemw;

    static {
        try {
            // Each assignment has its own NoSuchFieldError catch, so a constant that is absent at
            // run time skips only its own entry, which stays 0, while the rest still fill.
            $SwitchMap$com$google$android$gms$internal$ads$zzenp[zzenp.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$ads$zzenp[zzenp.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$ads$zzenp[zzenp.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // The second table is created only after the first is filled, sized to
        // zzemw.values().length.
        $SwitchMap$com$google$android$gms$internal$ads$zzemw = new int[zzemw.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$ads$zzemw[zzemw.MAP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$ads$zzemw[zzemw.VECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$ads$zzemw[zzemw.SCALAR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
