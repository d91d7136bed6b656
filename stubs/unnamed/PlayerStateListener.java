// Stand-in for ExoMedia's ExoPlayerListener.
package unnamed;

public interface PlayerStateListener {
    void onStateChanged(boolean playWhenReady, int playbackState);
    void onError(ExoMediaPlayer player, Exception e);
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    void onSeekComplete();
}
