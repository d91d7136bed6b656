// Stand-in for the ads SDK's listening executor: runs a task and completes its future.
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class FutureExecutor {
    public final Executor executor;

    public FutureExecutor(Executor executor) {
        this.executor = executor;
    }

    public <T> FutureResult<T> submit(Callable<T> task) {
        FutureResult<T> result = new FutureResult<>();
        executor.execute(() -> {
            try {
                result.set(task.call());
            } catch (Throwable t) {
                result.setException(t);
            }
        });
        return result;
    }
}
