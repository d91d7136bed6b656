// Stand-in for the ads SDK's protobuf Java type enum (zzenp), with the constants used.
package com.google.android.gms.internal.ads;

public enum zzenp {
    BYTE_STRING, MESSAGE, STRING
}
