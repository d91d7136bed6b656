// Stand-in for ExoPlayer's VideoRendererEventListener.
package unnamed;

import android.view.Surface;

import com.google.android.exoplayer2.Format;

public interface VideoEventListener {
    void onVideoEnabled(DecoderStats counters);
    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);
    void onVideoInputFormatChanged(Format format);
    void onFramesSkipped(int count);
    void onVideoSizeReported(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    void onRenderedFirstFrame(Surface surface);
    void onVideoDisabled(DecoderStats counters);
}
