// Stand-in for the ads SDK's quality signal store: hands out a copy of its signals.
package unnamed;

import android.os.Bundle;

public class QualitySignalStore {
    public final Bundle signals = new Bundle();

    public Bundle toBundle() {
        return new Bundle(signals);
    }
}
