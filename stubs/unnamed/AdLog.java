// Stand-in for the ads SDK's logger.
package unnamed;

import android.util.Log;

public final class AdLog {
    public static void logError(String message) {
        Log.e("Ads", message);
    }
}
