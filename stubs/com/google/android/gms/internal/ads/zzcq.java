// Stand-in for the ads SDK's signal result enum (zzcq).
package com.google.android.gms.internal.ads;

public enum zzcq {
    ENUM_FALSE, ENUM_TRUE, ENUM_FAILURE
}
