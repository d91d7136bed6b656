// Stand-in for the ads SDK's object wrapper (IObjectWrapper): carries an object across the binder API.
package unnamed;

public final class WrappedObject {
    public final Object value;

    WrappedObject(Object value) {
        this.value = value;
    }
}
