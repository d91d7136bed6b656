// Stand-in for ExoMedia 4's OnErrorListener.
package unnamed;

/**
 * Stand-in for ExoMedia 4's OnErrorListener: told when the VideoView's video cannot be played.
 * Returns whether the listener handled the error.
 */
public interface ErrorListener {
    boolean onError(Exception e);
}
