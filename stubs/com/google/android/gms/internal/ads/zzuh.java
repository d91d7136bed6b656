// Stand-in for the ads SDK's proto zzuh: the ad format enum zzuh.zza.zza (inherited, as javac
// cannot nest a type named like its enclosing one).
package com.google.android.gms.internal.ads;

public final class zzuh {
    public interface Formats {
        enum zza { INTERSTITIAL }
    }

    public static final class zza implements Formats {
    }
}
