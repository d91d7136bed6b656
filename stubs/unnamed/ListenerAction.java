// Stand-in for the ads SDK's listener action: what to do with one listener.
package unnamed;

public interface ListenerAction<T> {
    void accept(T listener);
}
