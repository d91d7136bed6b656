// Stand-in for the ads SDK's value type zzvv passed to ReceivedListener.
package com.google.android.gms.internal.ads;

public final class zzvv {
}
