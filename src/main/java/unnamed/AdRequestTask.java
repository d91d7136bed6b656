/*
 * Captures a context, version info, a request and an ad response, and when run as an AdTask passes
 * them to the reporter from AdServices in one report call.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbar;

public final class AdRequestTask implements AdTask {
    public final zzbar versionInfo;
    public final AdResponseInfo adResponse;
    public final Context context;
    public final AdRequestInfo request;

    public AdRequestTask(Context context, zzbar versionInfo, AdRequestInfo request, AdResponseInfo adResponse) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.request = request;
        this.adResponse = adResponse;
    }

    @Override
    public final void execute() {
        // The request data is sent in its toString form, together with the b field of versionInfo
        // and the response's responseId.
        AdServices.getReporter().report(this.context, this.versionInfo.b, this.request.requestData.toString(), this.adResponse.responseId);
    }
}
