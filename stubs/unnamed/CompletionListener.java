// Stand-in for ExoMedia 4's OnCompletionListener.
package unnamed;

/**
 * Stand-in for ExoMedia 4's OnCompletionListener: told when the VideoView's video played to its end.
 */
public interface CompletionListener {
    void onCompletion();
}
