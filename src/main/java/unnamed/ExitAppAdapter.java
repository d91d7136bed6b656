package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The exit screen's grid cells: the same icon-and-name cells as the home screen's.
 */
public class ExitAppAdapter extends SplashAppAdapter {

    /**
     * Same index-aligned lists and rules as SplashAppAdapter.
     */
    public ExitAppAdapter(Context context, ArrayList<String> appUrls, ArrayList<String> appImages, ArrayList<String> appNames) {
        super(context, appUrls, appImages, appNames);
    }
}
