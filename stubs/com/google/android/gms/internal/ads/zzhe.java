// Stand-in for the ads SDK's checked exception zzhe.
package com.google.android.gms.internal.ads;

public class zzhe extends Exception {
}
