// Stand-in for the ads SDK's plain observer.
package unnamed;

public interface SimpleObserver {
    void onNotified();
}
