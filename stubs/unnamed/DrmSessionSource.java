// Stand-in for ExoPlayer's DrmSessionManager.
package unnamed;

public interface DrmSessionSource<T> {
}
