// Stand-in for OkHttp's CertificateChainCleaner: built on a trust manager.
package unnamed;

import javax.net.ssl.X509TrustManager;

public final class ChainCleaner {
    public final X509TrustManager trustManager;

    ChainCleaner(X509TrustManager trustManager) {
        this.trustManager = trustManager;
    }

    public static ChainCleaner get(X509TrustManager trustManager) {
        return new ChainCleaner(trustManager);
    }
}
