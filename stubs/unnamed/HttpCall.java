// Stand-in for OkHttp's RealCall: a request bound to its client.
package unnamed;

public final class HttpCall implements CallHandle {
    public final OkHttpClientConfig client;
    public final HttpRequest request;

    public HttpCall(OkHttpClientConfig client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }
}
