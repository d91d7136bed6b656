// Stand-in for OkHttp's CertificatePinner (no pins), bound to a chain cleaner.
package unnamed;

public final class CertPinner {
    public static final CertPinner DEFAULT = new CertPinner(null);

    public final ChainCleaner chainCleaner;

    CertPinner(ChainCleaner chainCleaner) {
        this.chainCleaner = chainCleaner;
    }

    public CertPinner withCertificateChainCleaner(ChainCleaner chainCleaner) {
        return this.chainCleaner == chainCleaner ? this : new CertPinner(chainCleaner);
    }
}
