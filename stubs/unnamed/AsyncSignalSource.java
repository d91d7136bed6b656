// Stand-in for the ads SDK's signal source: hands out a pending signal.
package unnamed;

public interface AsyncSignalSource<T> {
    FutureResult<T> get();
}
