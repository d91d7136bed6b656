package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the rating dialog is still to be shown: "true" until the user has rated.
 */
public class RatingStore {
    public final SharedPreferences preferences;

    public RatingStore(Context context) {
        this.preferences = context.getSharedPreferences("rating", Context.MODE_PRIVATE);
    }

    public String get() {
        // Kept as text, not a boolean; a fresh install reads "true".
        return preferences.getString("show_rating", "true");
    }

    /**
     * Written in the background with apply.
     */
    public void set(String value) {
        preferences.edit().putString("show_rating", value).apply();
    }
}
