/*
 * Gathers consent data away from the caller: get submits a task to the executor that reads a
 * consent string, an optional fc consent value and a Bundle of consent extras from the context,
 * then packs them into a ConsentSignal whose fourth argument is null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class ConsentBundleSupplier implements AsyncSignalSource<ConsentSignal> {

    public final Context context;
    public final FutureExecutor executor;

    @Override
    public final FutureResult<ConsentSignal> get() {
        // Every get submits a new task, so the values are read again on each call rather than
        // kept.
        return this.executor.submit(() -> {
            AdServices.utils();
            String consentString = ConsentUtils.readConsentString(this.context);
            // With the flag off or no stored value, fc consent is the empty string.
            String fcConsent = ((Boolean) FlagRegistry.get().read(AdFlags.readFcConsent)).booleanValue()
                    ? this.context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE).getString("fc_consent", "") : "";
            AdServices.utils();
            Bundle consentExtras = ConsentUtils.readConsentExtras(this.context);
            return new ConsentSignal(consentString, fcConsent, consentExtras, null);
        });
    }

    public ConsentBundleSupplier(Context context, FutureExecutor executor) {
        this.context = context;
        this.executor = executor;
    }
}
