// Stand-in for ExoPlayer's Clock.
package unnamed;

public interface PlayerClock {
}
