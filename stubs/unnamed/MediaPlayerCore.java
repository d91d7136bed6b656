// Stand-in for ExoPlayer's ExoPlayer interface (states: 1 idle, 2 buffering, 3 ready, 4 ended).
package unnamed;

public interface MediaPlayerCore {
    void addListener(PlayerEvents listener);
    void prepare(PlayableSource source);
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    int getPlaybackState();
    void seekTo(long positionMs);
    long getCurrentPosition();
    long getDuration();
    int getCurrentWindowIndex();
    void sendMessages(Message... messages);
    void blockingSendMessages(Message... messages);
    void stop();
    void release();

    final class Message {
        public final MediaRenderer target;
        public final int messageType;
        public final Object message;

        public Message(MediaRenderer target, int messageType, Object message) {
            this.target = target;
            this.messageType = messageType;
            this.message = message;
        }
    }
}
