// Stand-in for the ads SDK's mapper from a string signal to its signal object: the string itself.
package unnamed;

import java.util.function.Function;

public final class StringSignalMapper implements Function<String, Object> {
    public static final StringSignalMapper INSTANCE = new StringSignalMapper();

    @Override
    public Object apply(String signal) {
        return signal;
    }
}
