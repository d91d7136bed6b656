// Stand-in for the ads SDK's reward item parcel (zzavy): a reward type and amount.
package com.google.android.gms.internal.ads;

public final class zzavy {
    public final String type;
    public final int amount;

    public zzavy(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
