// Stand-in for the ads SDK's version info (zzbar); b is the version string reported with a request.
package com.google.android.gms.internal.ads;

public final class zzbar {
    public String b;
}
