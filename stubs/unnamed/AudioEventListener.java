// Stand-in for ExoPlayer's AudioRendererEventListener.
package unnamed;

import com.google.android.exoplayer2.Format;

public interface AudioEventListener {
    void onAudioEnabled(DecoderStats counters);
    void onAudioSession(int audioSessionId, long elapsedRealTimeMs);
    void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);
    void onAudioInputFormatChanged(Format format);
    void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    void onAudioDisabled(DecoderStats counters);
}
