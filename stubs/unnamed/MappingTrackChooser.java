// Stand-in for ExoPlayer's MappingTrackSelector: mapped track info (none until media is read) and
// the selection override per renderer.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class MappingTrackChooser extends TrackChooserBase {
    public MappedInfo mappedInfo;
    public final Map<Integer, TrackOverride> overrides = new HashMap<>();

    public MappedInfo getMappedTrackInfo() {
        return mappedInfo;
    }

    /**
     * Unlike ExoPlayer, groups is ignored and nothing is reselected here, so each renderer keeps
     * one override whatever groups it names.
     */
    public void setSelectionOverride(int rendererIndex, TrackGroupList groups, TrackOverride override) {
        overrides.put(rendererIndex, override);
    }

    public static final class MappedInfo {
        public final TrackGroupList[] trackGroups;
        public final int rendererCount;

        public MappedInfo(TrackGroupList[] trackGroups) {
            this.trackGroups = trackGroups;
            this.rendererCount = trackGroups.length;
        }

        public TrackGroupList getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }
    }

    public static final class TrackOverride {
        public final int groupIndex;
        public final int[] tracks;

        public TrackOverride(FixedSelection.Factory factory, int groupIndex, int[] tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }
}
