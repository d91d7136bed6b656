// Stand-in for ExoPlayer's Player.EventListener, with its no-op Adapter.
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface PlayerEvents {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayerError(ExoPlaybackException error);

    class Adapter implements PlayerEvents {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }
    }
}
