// Stand-in for ExoMedia 4's OnPreparedListener.
package unnamed;

/**
 * Stand-in for ExoMedia 4's OnPreparedListener: told when the VideoView's video is ready to play.
 */
public interface PreparedListener {
    void onPrepared();
}
