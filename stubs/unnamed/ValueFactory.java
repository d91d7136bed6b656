// Stand-in for the ads SDK's dependency factory.
package unnamed;

public interface ValueFactory {
    Object get();
}
