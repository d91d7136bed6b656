/*
 * Callback with one method for a parsed JSON object and one for a raw string response.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResponseListener {
    void onJsonReceived(JSONObject json);
    void onStringReceived(String response);
}
