// Stand-in for ExoPlayer's TrackGroupArray.
package unnamed;

public final class TrackGroupList {
    public final int length;
    public final Object[] groups;

    public TrackGroupList(Object... groups) {
        this.groups = groups;
        this.length = groups.length;
    }
}
