// Stand-in for ExoPlayer's SystemClock.
package unnamed;

public class DefaultPlayerClock implements PlayerClock {
}
