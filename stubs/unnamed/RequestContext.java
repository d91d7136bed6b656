// Stand-in for the ads SDK's request context.
package unnamed;

public class RequestContext {
    public String requestKey;
}
