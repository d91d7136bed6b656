// Stand-in for the ads SDK's consumer of one value.
package unnamed;

public interface ValueConsumer {
    void consume(Object value);
}
