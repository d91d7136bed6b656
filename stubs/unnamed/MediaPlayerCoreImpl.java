// Stand-in for ExoPlayer's ExoPlayerImpl: keeps play-when-ready, state and position. It loads no
// media, so prepare and seek buffer and are ready at once, reported later on its looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaPlayerCoreImpl implements MediaPlayerCore {
    private final List<PlayerEvents> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler;
    private boolean playWhenReady;
    private int playbackState = 1;
    private long position;

    /**
     * Renderers, track selector and clock are ignored here, unlike ExoPlayer, which plays media
     * through them.
     */
    public MediaPlayerCoreImpl(MediaRenderer[] renderers, TrackChooserBase trackSelector, PlayerClock clock) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    private void postState(int state) {
        handler.post(() -> {
            if (playbackState != state) {
                playbackState = state;
                notifyListeners();
            }
        });
    }

    private void notifyListeners() {
        for (PlayerEvents listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public void addListener(PlayerEvents listener) {
        listeners.add(listener);
    }

    public void prepare(PlayableSource source) {
        position = 0;
        postState(2);
        postState(3);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyListeners();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        if (playbackState != 1) {
            postState(2);
            postState(3);
        }
    }

    /**
     * Only prepare and seekTo change this; unlike ExoPlayer, it does not advance while playing.
     */
    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        // Always unset here because nothing is loaded; ExoPlayer reports the known duration.
        return C.TIME_UNSET;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public void sendMessages(Message... messages) {
        handler.post(() -> blockingSendMessages(messages));
    }

    public void blockingSendMessages(Message... messages) {
        for (Message message : messages) {
            message.target.handleMessage(message.messageType, message.message);
        }
    }

    public void stop() {
        postState(1);
    }

    public void release() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        playbackState = 1;
    }
}
