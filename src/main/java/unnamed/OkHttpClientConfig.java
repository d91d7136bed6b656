/*
 * Holds the settings of an HTTP client: protocols, TLS specs, interceptors, proxy, cookies,
 * caches, socket factories, certificate checks, authenticators, connection pool, DNS, redirect and
 * retry flags, and timeouts. They are read once from a Builder in the constructor, and every field
 * is final except internalCache. When the builder supplies no SSL socket factory and some
 * connection spec is TLS, the constructor builds one, along with a chain cleaner, from the system
 * trust store. A static block installs an HttpInternalAccess forwarder for builder, spec and pool
 * operations, and newCall hands this config to an HttpCall.
 */
package unnamed;

import java.net.Proxy;
import java.net.ProxySelector;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

public class OkHttpClientConfig implements Cloneable{

    static {
        // Runs once when the class initializes, so HttpInternalAccess.instance holds this
        // forwarder only after this class has been loaded; each method just calls the matching
        // method or field of its argument.
        HttpInternalAccess.instance = new HttpInternalAccess() {
            @Override
            public void addHeaderLine(HttpHeaders.Builder builder, String line) {
                builder.addLine(line);
            }

            @Override
            public void addHeader(HttpHeaders.Builder builder, String name, String value) {
                builder.add(name, value);
            }

            @Override
            public void applyConnectionSpec(TlsConnectionSpec spec, SSLSocket sslSocket, boolean isFallback) {
                spec.apply(sslSocket, isFallback);
            }

            @Override
            public boolean connectionBecameIdle(HttpConnectionPool pool, PooledConnection connection) {
                return pool.connectionBecameIdle(connection);
            }

            @Override
            public PooledConnection getConnection(HttpConnectionPool pool, HttpAddress address, StreamAllocator allocator) {
                return pool.get(address, allocator);
            }

            @Override
            public void putConnection(HttpConnectionPool pool, PooledConnection connection) {
                pool.put(connection);
            }

            @Override
            public RouteFailureDatabase routeDatabase(HttpConnectionPool pool) {
                // Returns the pool's routeDatabase field itself, not a copy built here.
                return pool.routeDatabase;
            }
        };
    }

    public final Proxy proxy;
    public final List<Protocol> protocols;
    public final List<TlsConnectionSpec> connectionSpecs;
    public final List<HttpInterceptor> interceptors;
    public final List<HttpInterceptor> networkInterceptors;
    public final ProxySelector proxySelector;
    public final CookieStore cookieJar;
    public final InternalResponseCache cache;
    public final SocketFactory socketFactory;
    public final SSLSocketFactory sslSocketFactory;
    public final ChainCleaner certificateChainCleaner;
    public final HostnameVerifier hostnameVerifier;
    public final CertPinner certificatePinner;
    public final HttpAuthenticator proxyAuthenticator;
    public final HttpAuthenticator authenticator;
    public final HttpConnectionPool connectionPool;
    public final DnsResolver dns;
    public final boolean followSslRedirects;
    public final boolean followRedirects;
    public final boolean retryOnConnectionFailure;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    /**
     * Default order is HTTP_2, then SPDY_3, then HTTP_1_1; every Builder that keeps the default
     * shares this one list.
     */
    public static final List<Protocol> DEFAULT_PROTOCOLS = HttpUtil
            .immutableListOf(new Protocol[]{Protocol.HTTP_2, Protocol.SPDY_3, Protocol.HTTP_1_1});

    /**
     * Default specs are MODERN_TLS, COMPATIBLE_TLS and CLEARTEXT, shared by every Builder that
     * keeps the default.
     */
    public static final List<TlsConnectionSpec> DEFAULT_CONNECTION_SPECS = HttpUtil.immutableListOf(
            new TlsConnectionSpec[]{TlsConnectionSpec.MODERN_TLS, TlsConnectionSpec.COMPATIBLE_TLS, TlsConnectionSpec.CLEARTEXT});

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * Builds a TLS context that trusts only the given manager; the key managers and random source
     * are passed as null, so the platform defaults apply. Any GeneralSecurityException becomes an
     * AssertionError with no message or cause.
     */
    public final SSLSocketFactory newSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    /**
     * Initializing with a null KeyStore selects the platform's default trust store. Exactly one
     * manager, and it must be an X509TrustManager; for example, two managers, or one of another
     * type, end in an IllegalStateException that lists them.
     */
    public final X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager)) {
                return (X509TrustManager) trustManagers[0];
            }
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    /**
     * Returns the shared default list under the raw List type.
     */
    public static List defaultProtocols() {
        return DEFAULT_PROTOCOLS;
    }

    public HttpAuthenticator getAuthenticator() {
        return authenticator;
    }

    public CertPinner getCertificatePinner() {
        return certificatePinner;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public HttpConnectionPool getConnectionPool() {
        return connectionPool;
    }

    public List<TlsConnectionSpec> getConnectionSpecs() {
        return connectionSpecs;
    }

    public CookieStore getCookieJar() {
        return cookieJar;
    }

    public static List defaultConnectionSpecs() {
        return DEFAULT_CONNECTION_SPECS;
    }

    public final CallDispatcher dispatcher;


    public CallDispatcher getDispatcher() {
        return dispatcher;
    }

    public DnsResolver getDns() {
        return dns;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public boolean isFollowSslRedirects() {
        return followSslRedirects;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public List<HttpInterceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * Not final; getCache reads it before falling back to cache.
     */
    public ResponseCache internalCache;

    /**
     * If the builder set internalCache, its internal value wins even when cache is also set; with
     * internalCache null, cache is returned.
     */
    public InternalResponseCache getCache() {
        return internalCache != null ? internalCache.internal : cache;
    }

    public List<HttpInterceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    /**
     * Every call gets a new HttpCall bound to this config.
     */
    public CallHandle newCall(HttpRequest request) {
        return new HttpCall(this, request);
    }

    public List<Protocol> getProtocols() {
        return protocols;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public HttpAuthenticator getProxyAuthenticator() {
        return proxyAuthenticator;
    }

    public ProxySelector getProxySelector() {
        return proxySelector;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    /**
     * A fresh Builder creates its own CallDispatcher and HttpConnectionPool, so each config built
     * this way gets its own dispatcher and pool.
     */
    public OkHttpClientConfig() {
        this(new Builder());
    }

    public OkHttpClientConfig(Builder builder) {
        this.dispatcher = builder.dispatcher;
        this.proxy = builder.proxy;
        this.protocols = builder.protocols;
        this.connectionSpecs = builder.connectionSpecs;
        // Interceptor lists go through HttpUtil.immutableCopy, while protocols and connectionSpecs
        // above are the same list objects the builder holds.
        this.interceptors = HttpUtil.immutableCopy(builder.interceptors);
        this.networkInterceptors = HttpUtil.immutableCopy(builder.networkInterceptors);
        this.proxySelector = builder.proxySelector;
        this.cookieJar = builder.cookieJar;
        this.cache = builder.cache;
        this.internalCache = builder.internalCache;
        this.socketFactory = builder.socketFactory;
        // ORs isTls() over every spec; for example, if any one of three specs reports true the
        // result is true, and an empty list leaves it false.
        boolean isTls = false;
        Iterator<TlsConnectionSpec> it = this.connectionSpecs.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            isTls |= it.next().isTls();
        }
        // A builder-supplied factory is used as is, together with the builder's cleaner; with no
        // TLS spec, both simply take the builder's values, which may be null.
        if (builder.sslSocketFactory != null || !isTls) {
            this.sslSocketFactory = builder.sslSocketFactory;
            this.certificateChainCleaner = builder.certificateChainCleaner;
        } else {

        /* only one trust manager is allowed */
            X509TrustManager trustManager = systemDefaultTrustManager();
            this.sslSocketFactory = newSslSocketFactory(trustManager);
            this.certificateChainCleaner = ChainCleaner.get(trustManager);
        }

        this.hostnameVerifier = builder.hostnameVerifier;
        // Rebuilds the pinner with the chosen cleaner, so this must stay after the block that
        // assigns certificateChainCleaner.
        this.certificatePinner = builder.certificatePinner
                .withCertificateChainCleaner(this.certificateChainCleaner);
        this.proxyAuthenticator = builder.proxyAuthenticator;
        this.authenticator = builder.authenticator;
        this.connectionPool = builder.connectionPool;
        this.dns = builder.dns;
        this.followSslRedirects = builder.followSslRedirects;
        this.followRedirects = builder.followRedirects;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        // Timeouts are copied unchanged; nothing here checks their range.
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    /**
     * Mutable holder whose public fields start at defaults and are read by the OkHttpClientConfig
     * constructor; only the interceptor lists are final, and items are added to them directly.
     */
    public static final class Builder {

        public Proxy proxy;
        public ResponseCache internalCache;
        public InternalResponseCache cache;
        public SSLSocketFactory sslSocketFactory;
        public ChainCleaner certificateChainCleaner;
        public final List<HttpInterceptor> interceptors = new ArrayList();
        public final List<HttpInterceptor> networkInterceptors = new ArrayList();
        /**
         * Each Builder creates its own dispatcher, and the pool below is created the same way, so
         * configs built from different Builders share neither.
         */
        public CallDispatcher dispatcher = new CallDispatcher();
        public List<Protocol> protocols = OkHttpClientConfig.defaultProtocols();
        public List<TlsConnectionSpec> connectionSpecs = OkHttpClientConfig.defaultConnectionSpecs();
        public ProxySelector proxySelector = ProxySelector.getDefault();
        public CookieStore cookieJar = CookieStore.NO_COOKIES;
        public SocketFactory socketFactory = SocketFactory.getDefault();
        public HostnameVerifier hostnameVerifier = DefaultHostnameVerifier.INSTANCE;
        public CertPinner certificatePinner = CertPinner.DEFAULT;
        public HttpAuthenticator proxyAuthenticator;
        /**
         * The chained assignment sets both proxyAuthenticator and authenticator to
         * HttpAuthenticator.NONE during field initialization.
         */
        public HttpAuthenticator authenticator = proxyAuthenticator = HttpAuthenticator.NONE;
        public HttpConnectionPool connectionPool = new HttpConnectionPool();
        public DnsResolver dns = DnsResolver.SYSTEM;
        public boolean followSslRedirects = true;
        public boolean followRedirects = true;
        public boolean retryOnConnectionFailure = true;
        /**
         * All three timeouts default to 10000.
         */
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public int writeTimeout = 10000;

        public Builder() {
        }
    }
}
