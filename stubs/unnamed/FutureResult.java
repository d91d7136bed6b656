// Stand-in for the ads SDK's listenable future: completes once with a value or an exception.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class FutureResult<T> {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private T value;
    private Throwable exception;

    public boolean set(T value) {
        return complete(value, null);
    }

    public boolean setException(Throwable exception) {
        return complete(null, exception);
    }

    private boolean complete(T value, Throwable exception) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            this.done = true;
            this.value = value;
            this.exception = exception;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    public synchronized T get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return value;
    }

    public void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }
}
