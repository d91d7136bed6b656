// Stand-in for OkHttp's ConnectionPool: keeps connections and hands one back for its address.
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

public final class HttpConnectionPool {
    public final Deque<PooledConnection> connections = new ArrayDeque<>();
    public final RouteFailureDatabase routeDatabase = new RouteFailureDatabase();

    public PooledConnection get(HttpAddress address, StreamAllocator allocator) {
        // Matches on the address alone and ignores the allocator, unlike OkHttp, which also
        // acquires the connection.
        for (PooledConnection connection : connections) {
            if (connection.address.equals(address)) {
                return connection;
            }
        }
        return null;
    }

    public void put(PooledConnection connection) {
        connections.add(connection);
    }

    /** An idle connection stays pooled for reuse, so it is never evicted here (false). */
    public boolean connectionBecameIdle(PooledConnection connection) {
        return false;
    }
}
