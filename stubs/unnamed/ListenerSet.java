// Stand-in for the ads SDK's listener set: runs an action for each listener on its executor.
package unnamed;

import java.util.Set;

public class ListenerSet<T> {
    public final Set<ListenerEntry<T>> listeners;

    public ListenerSet(Set<ListenerEntry<T>> listeners) {
        this.listeners = listeners;
    }

    public final void forEachListener(ListenerAction<T> action) {
        for (ListenerEntry<T> entry : listeners) {
            entry.executor.execute(() -> action.accept(entry.listener));
        }
    }
}
