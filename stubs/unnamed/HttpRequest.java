// Stand-in for OkHttp's Request.
package unnamed;

public class HttpRequest {
}
