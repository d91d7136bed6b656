/*
 * Adds the experiment ids to a JSON object under "eid" as one comma-joined string, so ["a", "b"]
 * becomes "a,b"; a put failure is logged, not thrown.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExperimentIdsAppender implements ValueConsumer {
    public List<String> experimentIds;

    public ExperimentIdsAppender(List<String> experimentIds) {
        this.experimentIds = experimentIds;
    }

    @Override
    public final void consume(Object json) {
        // The argument must be a JSONObject; anything else fails the cast.
        try {
            ((JSONObject) json).put("eid", TextUtils.join(",", experimentIds));
        } catch (JSONException e) {
            AdLog.logError("Failed putting experiment ids.");
        }
    }
}
