// Stand-in for OkHttp's Authenticator; NONE answers no challenge.
package unnamed;

public interface HttpAuthenticator {
    HttpAuthenticator NONE = new HttpAuthenticator() {
    };
}
