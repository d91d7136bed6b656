// Stand-in for ExoPlayer's DefaultTrackSelector.
package unnamed;

public class TrackChooser extends MappingTrackChooser {
    public TrackChooser(AdaptiveSelection.Factory selectionFactory) {
    }
}
