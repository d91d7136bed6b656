// Stand-in for the ads SDK's quality signal recorder.
package unnamed;

public interface SignalRecorder {
    void record(String requestKey);
}
