// Stand-in for the ads SDK's ad request info; requestData is the request as JSON.
package unnamed;

import org.json.JSONObject;

public class AdRequestInfo {
    public JSONObject requestData;
}
