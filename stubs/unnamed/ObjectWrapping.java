// Stand-in for the ads SDK's ObjectWrapper.wrap.
package unnamed;

public final class ObjectWrapping {
    public static WrappedObject wrap(Object value) {
        return new WrappedObject(value);
    }
}
