/*
 * Captures one activity when built and reports it to onActivityPaused of each lifecycle callbacks
 * object passed to dispatch, so one instance can serve many callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityPausedDispatcher implements LifecycleCallbackInvoker {

    public final Activity activity;

    @Override
    public final void dispatch(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityPaused(this.activity);
    }

    public ActivityPausedDispatcher(ActivityLifecycleTracker tracker, Activity activity) {
        this.activity = activity;
    }
}
