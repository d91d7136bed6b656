/*
 * Keeps string settings in the private "prefs" file and hands out one cached instance. getInstance
 * rebuilds it when called with a different application context. Writes use apply, which returns
 * before the disk write.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string settings in SharedPreferences; a key never set reads as "".
 */
public class Prefs {
    public static Prefs instance;

    public final Context context;
    public final SharedPreferences preferences;

    public Prefs(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static synchronized Prefs getInstance(Context context) {
        // Compared by identity with the application context, so every activity of one app shares
        // the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Prefs(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
