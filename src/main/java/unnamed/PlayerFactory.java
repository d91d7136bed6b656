/*
 * Builds a MediaPlayerCoreImpl from the given renderers, track chooser and clock.
 */
package unnamed;

public final class PlayerFactory {
    public static MediaPlayerCore create(MediaRenderer[] renderers, TrackChooserBase trackSelector, PlayerClock clock) {
        return new MediaPlayerCoreImpl(renderers, trackSelector, clock);
    }
}
