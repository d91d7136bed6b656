// Stand-in for the ads SDK's request failure exception (zzamh).
package com.google.android.gms.internal.ads;

public class zzamh extends Exception {
    public zzamh() {
    }

    public zzamh(String message) {
        super(message);
    }
}
