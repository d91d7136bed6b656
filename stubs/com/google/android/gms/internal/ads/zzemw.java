// Stand-in for the ads SDK's protobuf field collection enum (zzemw), with the constants used.
package com.google.android.gms.internal.ads;

public enum zzemw {
    SCALAR, VECTOR, MAP
}
