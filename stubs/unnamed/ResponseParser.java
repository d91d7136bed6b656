// Stand-in for the ads SDK's JSON response parser.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {
    Object parse(JSONObject response) throws JSONException;
}
