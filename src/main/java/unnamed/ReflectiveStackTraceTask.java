/*
 * Runs a reflectively loaded static method on a captured stack trace and records its string result
 * and outcome into the signals builder. Nothing is collected when no stack trace was given.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcf;
import com.google.android.gms.internal.ads.zzcq;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveStackTraceTask extends ReflectiveTask {
    public final StackTraceElement[] stackTrace;

    public ReflectiveStackTraceTask(ReflectionContext context, String classKey, String methodKey, zzcf.zza.a builder, int i, int i2, StackTraceElement[] stackTrace) {
        super(context, classKey, methodKey, builder, i, 45);
        this.stackTrace = stackTrace;
    }

    @Override
    public final void collectSignal() throws IllegalAccessException, InvocationTargetException {
        if (this.stackTrace != null) {
            // The array is wrapped in an Object[] so invoke passes it as one argument instead of
            // spreading it as varargs; the null receiver means a static method.
            StackTraceSignal signal = new StackTraceSignal((String) this.method.invoke(null, new Object[]{this.stackTrace}));
            // Both writes happen under the builder's monitor, so they stay together.
            synchronized (this.signalsBuilder) {
                this.signalsBuilder.d0(signal.value);
                if (signal.hasResult) {
                    this.signalsBuilder.r0(signal.result.booleanValue() ? zzcq.ENUM_FALSE : zzcq.ENUM_TRUE);
                } else {
                    // When the signal has no result, ENUM_FAILURE is recorded instead of a value
                    // chosen from the boolean.
                    this.signalsBuilder.r0(zzcq.ENUM_FAILURE);
                }
            }
        }
    }
}
