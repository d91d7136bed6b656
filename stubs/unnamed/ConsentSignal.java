// Stand-in for the ads SDK's consent signal.
package unnamed;

import android.os.Bundle;

public final class ConsentSignal {
    public final String consentString;
    public final String fcConsent;
    public final Bundle consentExtras;
    public final Object extra;

    public ConsentSignal(String consentString, String fcConsent, Bundle consentExtras, Object extra) {
        this.consentString = consentString;
        this.fcConsent = fcConsent;
        this.consentExtras = consentExtras;
        this.extra = extra;
    }
}
