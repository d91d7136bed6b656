/*
 * Turns a pending String result into an Object result by chaining StringSignalMapper.INSTANCE onto
 * the string future.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorFutureSupplier implements AsyncSignalSource<Object> {

    public final FutureResult<String> stringFuture;
    public final Executor executor;

    @Override
    public final FutureResult<Object> get() {
        // The mapping runs on the given executor, and each call builds a new chained future over
        // the same string future.
        return FutureUtils.transform(this.stringFuture, StringSignalMapper.INSTANCE, this.executor);
    }

    public ExecutorFutureSupplier(FutureResult<String> stringFuture, Executor executor) {
        this.stringFuture = stringFuture;
        this.executor = executor;
    }
}
