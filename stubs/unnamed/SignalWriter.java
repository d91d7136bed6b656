// Stand-in for the ads SDK's signal: writes itself into a target such as a Bundle.
package unnamed;

public interface SignalWriter<T> {
    void write(T target);
}
