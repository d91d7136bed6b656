// Stand-in for ExoPlayer's FixedTrackSelection and its Factory.
package unnamed;

public final class FixedSelection {
    public static final class Factory {
    }
}
