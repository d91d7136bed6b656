// Stand-in for the ads SDK's lifecycle callback invoker: one call to hand to each callback.
package unnamed;

import android.app.Application;

public interface LifecycleCallbackInvoker {
    void dispatch(Application.ActivityLifecycleCallbacks callbacks);
}
