// Stand-in for OkHttp's Interceptor.
package unnamed;

public interface HttpInterceptor {
}
