// Stand-in for OkHttp's CookieJar; NO_COOKIES keeps none.
package unnamed;

public interface CookieStore {
    CookieStore NO_COOKIES = new CookieStore() {
    };
}
