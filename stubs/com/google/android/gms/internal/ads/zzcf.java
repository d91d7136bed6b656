// Stand-in for the ads SDK's signals proto zzcf: builder zzcf.zza.a keeps the stack-trace signal.
package com.google.android.gms.internal.ads;

public final class zzcf {
    public static final class zza {
        public static final class a {
            public String stackTrace;
            public zzcq stackTraceResult;

            public a d0(String value) {
                this.stackTrace = value;
                return this;
            }

            public a r0(zzcq result) {
                this.stackTraceResult = result;
                return this;
            }
        }
    }
}
