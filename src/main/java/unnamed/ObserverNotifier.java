/*
 * Calls onNotified on each registered SimpleObserver while holding this object's lock.
 */
package unnamed;

import java.util.Set;

public final class ObserverNotifier extends ListenerSet<SimpleObserver> {
    public ObserverNotifier(Set<ListenerEntry<SimpleObserver>> set) {
        super(set);
    }

    public final synchronized void notifyObservers() {
        forEachListener(SimpleObserver::onNotified);
    }
}
