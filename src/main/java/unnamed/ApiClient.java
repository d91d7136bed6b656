package unnamed;


import com.talmedex.video.jodne.wala.apps.App;

import global.videojodanevalaapp.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the promo server whose address is the promo_server_url setting. The request blocks, so
 * callers run it on their own fetch thread, and the callback is answered on that thread.
 */
public class ApiClient {

    public interface ApiCallback {
        void onSuccess(int responseCode, String responseBody);

        void onFailure(int responseCode, String errorMessage);
    }

    /**
     * Sends the form parameters to the server address plus path: as a POST body, or as the query
     * of a GET when useGet is set. A 2xx answer goes to onSuccess, anything else to onFailure.
     */
    public static void request(String path, String params, boolean useGet, ApiCallback callback) {
        // App.appContext must be set before any request.
        String url = App.appContext.getString(R.string.promo_server_url) + path;
        // Stays -1 when no response arrives, so an IOException reaches onFailure as -1 with the
        // exception text as body.
        int responseCode = -1;
        String body;
        try {
            // For a GET, params are appended as given and must already be encoded.
            HttpURLConnection connection = (HttpURLConnection) new URL(useGet ? url + "?" + params : url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (!useGet) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            responseCode = connection.getResponseCode();
            // Below 400 the body is on the input stream; an error body is on the error stream,
            // which may be null and then reads as "".
            InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : readAll(in);
            connection.disconnect();
        } catch (IOException e) {
            body = e.toString();
        }
        // Only 2xx counts as success; any other code that reaches here goes to onFailure.
        if (responseCode >= 200 && responseCode < 300) {
            callback.onSuccess(responseCode, body);
        } else {
            callback.onFailure(responseCode, body);
        }
    }

    /**
     * Reads to the end, closes the stream and decodes the bytes as UTF-8.
     */
    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
