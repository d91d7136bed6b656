// Stand-in for the ads SDK's settable future.
package unnamed;

public class SettableResult<T> extends FutureResult<T> {
}
