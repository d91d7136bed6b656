// Stands in for EpMedia's editor listener (OnEditorListener): told how an EpEditor job ends.
package unnamed;

public interface EditCallback {

    void onSuccess();

    void onFailure();

    /** The share done so far, from 0 to 1. */
    void onProgress(float progress);
}
