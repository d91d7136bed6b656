// Stand-in for OkHttp's Cache, which carries its internal cache.
package unnamed;

public class ResponseCache {
    public InternalResponseCache internal;
}
