// Stand-in for OkHttp's Internal: the bridge through which internal code reaches the client's parts.
package unnamed;

import javax.net.ssl.SSLSocket;

public abstract class HttpInternalAccess {
    public static HttpInternalAccess instance;

    public abstract void addHeaderLine(HttpHeaders.Builder builder, String line);
    public abstract void addHeader(HttpHeaders.Builder builder, String name, String value);
    public abstract void applyConnectionSpec(TlsConnectionSpec spec, SSLSocket sslSocket, boolean isFallback);
    public abstract boolean connectionBecameIdle(HttpConnectionPool pool, PooledConnection connection);
    public abstract PooledConnection getConnection(HttpConnectionPool pool, HttpAddress address, StreamAllocator allocator);
    public abstract void putConnection(HttpConnectionPool pool, PooledConnection connection);
    public abstract RouteFailureDatabase routeDatabase(HttpConnectionPool pool);
}
