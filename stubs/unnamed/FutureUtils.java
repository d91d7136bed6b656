// Stand-in for the ads SDK's future helpers: a done future and a mapped future.
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class FutureUtils {
    public static <T> FutureResult<T> immediate(T value) {
        FutureResult<T> result = new FutureResult<>();
        result.set(value);
        return result;
    }

    public static <I, O> FutureResult<O> transform(FutureResult<I> input, Function<? super I, ? extends O> mapper, Executor executor) {
        FutureResult<O> output = new FutureResult<>();
        input.addListener(() -> {
            try {
                output.set(mapper.apply(input.get()));
            } catch (ExecutionException e) {
                output.setException(e.getCause());
            } catch (Throwable t) {
                output.setException(t);
            }
        }, executor);
        return output;
    }
}
