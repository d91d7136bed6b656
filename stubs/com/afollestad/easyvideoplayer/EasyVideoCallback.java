// Stand-in for EasyVideoPlayer's EasyVideoCallback (com.afollestad.easyvideoplayer).
package com.afollestad.easyvideoplayer;

import android.net.Uri;

/**
 * Stand-in for EasyVideoPlayer's EasyVideoCallback ({@code com.afollestad.easyvideoplayer}):
 * what the player tells its owner.
 */
public interface EasyVideoCallback {
    /** Playback started. */
    void onStarted(EasyVideoPlayer player);

    /** Playback paused. */
    void onPaused(EasyVideoPlayer player);

    /** The source is being prepared. */
    void onPreparing(EasyVideoPlayer player);

    /** The source is prepared and can play. */
    void onPrepared(EasyVideoPlayer player);

    /** Buffered percentage of the source. */
    void onBuffering(int percent);

    /** The source cannot be played. */
    void onError(EasyVideoPlayer player, Exception e);

    /** Playback reached the end. */
    void onCompletion(EasyVideoPlayer player);

    /** The retry action was chosen; this plain player shows none. */
    void onRetry(EasyVideoPlayer player, Uri source);

    /** The submit action was chosen; this plain player shows none. */
    void onSubmit(EasyVideoPlayer player, Uri source);

    void onClickVideoFrame(EasyVideoPlayer player);
}
