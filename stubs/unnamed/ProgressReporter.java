// Stand-in for the ads SDK's progress reporter: holds the target progress reports go to.
package unnamed;

public class ProgressReporter {
    public final Listener target;

    public ProgressReporter(Listener target) {
        this.target = target;
    }

    public static Listener targetOf(ProgressReporter reporter) {
        return reporter.target;
    }

    public interface Listener {
        void onProgress(String key, long position, long duration);
    }
}
