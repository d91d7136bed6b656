// Stand-in for EasyVideoPlayer's EasyVideoCallback (com.afollestad.easyvideoplayer).
package com.afollestad.easyvideoplayer;

import android.net.Uri;

/**
 * Stand-in for EasyVideoPlayer's EasyVideoCallback ({@code com.afollestad.easyvideoplayer}):
 * what the player tells its owner, named as SavedActivity overrides them.
 */
public interface EasyVideoCallback {
    /** Playback started. */
    void b(EasyVideoPlayer player);

    /** Playback paused. */
    void c(EasyVideoPlayer player);

    /** The source is being prepared. */
    void f(EasyVideoPlayer player);

    /** The source is prepared and can play. */
    void d(EasyVideoPlayer player);

    /** Buffered percentage of the source. */
    void a(int percent);

    /** The source cannot be played. */
    void e(EasyVideoPlayer player, Exception e);

    /** Playback reached the end. */
    void i(EasyVideoPlayer player);

    /** The retry action was chosen; this plain player shows none. */
    void h(EasyVideoPlayer player, Uri source);

    /** The submit action was chosen; this plain player shows none. */
    void g(EasyVideoPlayer player, Uri source);

    void onClickVideoFrame(EasyVideoPlayer player);
}
