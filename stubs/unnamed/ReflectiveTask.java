// Stand-in for the ads SDK's reflective signal task: the looked-up method and the signals builder.
package unnamed;

import com.google.android.gms.internal.ads.zzcf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectiveTask {
    public final Method method;
    public final zzcf.zza.a signalsBuilder;

    public ReflectiveTask(ReflectionContext context, String className, String methodName, zzcf.zza.a signalsBuilder, int i, int signalId) {
        this.method = context.getMethod(className, methodName);
        this.signalsBuilder = signalsBuilder;
    }

    public abstract void collectSignal() throws IllegalAccessException, InvocationTargetException;
}
