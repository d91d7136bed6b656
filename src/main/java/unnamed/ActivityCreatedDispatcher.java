/*
 * Captures an activity and its bundle when built, and on dispatch passes both to onActivityCreated
 * of whatever lifecycle callbacks object it is given.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCreatedDispatcher implements LifecycleCallbackInvoker {

    public final Activity activity;
    public final Bundle bundle;

    @Override
    public final void dispatch(Application.ActivityLifecycleCallbacks callbacks) {
        // The stored values are not consumed, so one instance can replay the same notification to
        // several callbacks.
        callbacks.onActivityCreated(this.activity, this.bundle);
    }

    public ActivityCreatedDispatcher(ActivityLifecycleTracker tracker, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }
}
