// Stand-in for ExoMedia's internal error listener.
package unnamed;

public interface InternalErrorListener {
    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    void onDrmError(Exception e);
}
