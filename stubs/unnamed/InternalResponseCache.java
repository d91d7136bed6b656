// Stand-in for OkHttp's InternalCache.
package unnamed;

public interface InternalResponseCache {
}
