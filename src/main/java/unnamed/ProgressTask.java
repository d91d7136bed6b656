/*
 * Runnable that sends one progress update, the key, position and duration captured at
 * construction, to the target ProgressReporter.targetOf returns for its owner.
 */
package unnamed;

public final class ProgressTask implements Runnable {
    public final long duration;
    public final String key;
    public final long position;
    public final ProgressReporter owner;

    public ProgressTask(ProgressReporter owner, String key, long position, long duration) {
        this.owner = owner;
        this.key = key;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // The target is looked up when the task runs, not when it is created.
        ProgressReporter.targetOf(this.owner).onProgress(this.key, this.position, this.duration);
    }
}
