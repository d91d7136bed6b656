// Stand-in for OkHttp's Dns; SYSTEM is the system resolver.
package unnamed;

public interface DnsResolver {
    DnsResolver SYSTEM = new DnsResolver() {
    };
}
