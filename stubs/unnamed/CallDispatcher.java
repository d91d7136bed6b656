// Stand-in for OkHttp's Dispatcher.
package unnamed;

public class CallDispatcher {
}
