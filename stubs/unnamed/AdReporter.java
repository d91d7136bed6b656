// Stand-in for the ads SDK's request reporter: there is no ad server, so nothing is sent.
package unnamed;

import android.content.Context;

public class AdReporter {
    public void report(Context context, String version, String requestData, String responseId) {
    }
}
