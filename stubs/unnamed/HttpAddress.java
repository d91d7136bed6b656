// Stand-in for OkHttp's Address.
package unnamed;

public final class HttpAddress {
}
