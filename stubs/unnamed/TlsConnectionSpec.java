// Stand-in for OkHttp's ConnectionSpec: the TLS versions a connection may use (none for cleartext).
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class TlsConnectionSpec {
    public static final TlsConnectionSpec MODERN_TLS = new TlsConnectionSpec("TLSv1.3", "TLSv1.2");
    public static final TlsConnectionSpec COMPATIBLE_TLS = new TlsConnectionSpec("TLSv1.3", "TLSv1.2", "TLSv1.1", "TLSv1");
    public static final TlsConnectionSpec CLEARTEXT = new TlsConnectionSpec();

    public final List<String> tlsVersions;

    TlsConnectionSpec(String... tlsVersions) {
        this.tlsVersions = Arrays.asList(tlsVersions);
    }

    public boolean isTls() {
        return !tlsVersions.isEmpty();
    }

    /**
     * Only protocols are set here; OkHttp also narrows cipher suites and, when isFallback, adds
     * TLS_FALLBACK_SCSV.
     */
    public void apply(SSLSocket sslSocket, boolean isFallback) {
        List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getSupportedProtocols()));
        enabled.retainAll(tlsVersions);
        sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
    }
}
