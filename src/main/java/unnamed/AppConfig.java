package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

/**
 * App-wide settings and the values screens hand to each other.
 */
public class AppConfig {
    /** The folder on external storage that every editor writes to and the album lists. */
    public static String outputFolder = "VideoJoiner";
    /** Sent to the promo server to tell which app asks. */
    public static String appId = "global.videojodanevalaapp";
    /** Native size of the prepared video, used as the output size. */
    public static int videoWidth;
    public static int videoHeight;
    public static Bitmap backgroundBitmap;
    /** Intent extra that names a background asset. */
    public static String backgroundKey = "background";
    public static ArrayList<String> staticItems = new ArrayList<>();
    /**
     * Static, so it holds for the life of the process only.
     */
    public static boolean adShown = false;

    /**
     * Opens this app's page in the store app, or in the browser when no store app is there.
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market: Uri needs a store app; without one startActivity throws
            // ActivityNotFoundException and the web page is opened instead. If nothing handles
            // that either, the second call throws out of here.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
