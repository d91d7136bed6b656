// Stand-in for the ads SDK's dependency provider.
package unnamed;

public interface ValueProvider<T> {
    T get();
}
