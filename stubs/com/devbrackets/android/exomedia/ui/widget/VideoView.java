// Stand-in for ExoMedia 4's com.devbrackets.android.exomedia.ui.widget.VideoView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.CompletionListener;
import unnamed.ErrorListener;
import unnamed.PreparedListener;

/**
 * Stand-in for ExoMedia 4's {@code com.devbrackets.android.exomedia.ui.widget.VideoView}: a plain
 * SurfaceView that plays one file through android.media.MediaPlayer and reports prepared,
 * completion and error to the app's listeners.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

    private MediaPlayer player;
    private SurfaceHolder surface;
    private boolean prepared;
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Sets the file to play and starts preparing it; the prepared listener hears when it is ready. */
    public void setVideoPath(String path) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (preparedListener != null) preparedListener.onPrepared();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (completionListener != null) completionListener.onCompletion();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    prepared = false;
                    return reportError(new Exception("MediaPlayer error " + what + ", " + extra));
                }
            });
            if (surface != null) player.setDisplay(surface);
        } else {
            player.reset();
        }
        prepared = false;
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (final Exception e) {
            // Reported later, as the player reports its own errors, so a listener that sets the
            // path again does not recurse.
            post(new Runnable() {
                @Override
                public void run() {
                    reportError(e);
                }
            });
        }
    }

    private boolean reportError(Exception e) {
        return errorListener != null && errorListener.onError(e);
    }

    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /** Length of the prepared video in milliseconds, 0 before it is prepared. */
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void start() {
        if (prepared) player.start();
    }

    public void pause() {
        if (isPlaying()) player.pause();
    }

    public void seekTo(long ms) {
        if (prepared) player.seekTo((int) ms);
    }

    /** Drops the source; setVideoPath gives a new one. */
    public void reset() {
        prepared = false;
        if (player != null) player.reset();
    }

    public void stopPlayback() {
        if (prepared) player.stop();
        prepared = false;
    }

    /** A later setVideoPath makes a new player. */
    public void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Shows the playback controls; this plain view draws none, the screens have their own. */
    public void showControls() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) player.setDisplay(null);
    }
}
