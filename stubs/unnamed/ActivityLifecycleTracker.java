// Stand-in for the ads SDK's activity lifecycle tracker.
package unnamed;

public class ActivityLifecycleTracker {
}
