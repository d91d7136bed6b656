// Stand-in for ExoPlayer's TrackSelector.
package unnamed;

public abstract class TrackChooserBase {
}
