package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talmedex.video.jodne.wala.apps.App;

import global.videojodanevalaapp.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the promo server whose address is the promo_server_url setting. The request runs on a
 * worker thread; the callback is answered on the UI thread.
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
    public static void request(final String path, final String params, final boolean useGet, final ApiCallback callback) {
        final String url = App.appContext.getString(R.string.promo_server_url) + path;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int responseCode = -1;
                String body;
                try {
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
                    InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? "" : readAll(in);
                    connection.disconnect();
                } catch (IOException e) {
                    body = e.toString();
                }
                final int code = responseCode;
                final String result = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(code, result);
                        } else {
                            callback.onFailure(code, result);
                        }
                    }
                });
            }
        }).start();
    }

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
