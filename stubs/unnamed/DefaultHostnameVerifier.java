// Stand-in for OkHttp's OkHostnameVerifier: the platform's default verifier.
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DefaultHostnameVerifier implements HostnameVerifier {
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

    @Override
    public boolean verify(String host, SSLSession session) {
        // Uses the platform's check; OkHttp matches names itself.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
