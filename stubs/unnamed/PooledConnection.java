// Stand-in for OkHttp's RealConnection: a connection to one address.
package unnamed;

public class PooledConnection {
    public final HttpAddress address;

    public PooledConnection(HttpAddress address) {
        this.address = address;
    }
}
