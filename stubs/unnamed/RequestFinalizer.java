// Stand-in for the ads SDK's request finalizer, run when a request is over.
package unnamed;

public interface RequestFinalizer {
    void finish();
}
