// Stand-in for the ads SDK's ad event (zzcbq) handed to ad listeners.
package com.google.android.gms.internal.ads;

public final class zzcbq {
}
