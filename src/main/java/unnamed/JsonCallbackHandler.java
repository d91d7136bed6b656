/*
 * Completes a SettableResult from a JSON request. A JSON body is parsed into the result, and a
 * plain string response becomes a zzamh failure. finish on the finalizer runs on every path,
 * including when the result cannot be set.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzamh;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCallbackHandler implements JsonResponseListener {
    public final JsonRequestTask parser;
    public final SettableResult resultSink;
    public final RequestFinalizer finalizer;

    public JsonCallbackHandler(JsonRequestTask parser, RequestFinalizer finalizer, SettableResult resultSink) {
        this.parser = parser;
        this.finalizer = finalizer;
        this.resultSink = resultSink;
    }

    @Override
    public final void onJsonReceived(JSONObject response) {
        try {
            // The parser comes from JsonRequestTask.parserOf; a JSONException it throws becomes
            // the result's exception.
            this.resultSink.set(JsonRequestTask.parserOf(this.parser).parse(response));
        } catch (IllegalStateException unused) {
        } catch (JSONException e) {
            this.resultSink.setException(e);
        } finally {
            this.finalizer.finish();
        }
    }

    @Override
    public final void onStringReceived(String response) {
        try {
            // A null string gives a zzamh without a message; otherwise the string becomes its
            // message.
            if (response == null) {
                this.resultSink.setException(new zzamh());
            } else {
                this.resultSink.setException(new zzamh(response));
            }
        } catch (IllegalStateException unused) {
        } finally {
            this.finalizer.finish();
        }
    }
}
