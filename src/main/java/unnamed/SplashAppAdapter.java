/*
 * Fills a grid with one cell per entry of appNames, showing that name and the icon the image
 * loader fetches from the same index of appImages. getItem gives the appUrls entry at that index.
 * The count comes from appNames, so the other two lists must be at least as long.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import global.videojodanevalaapp.R;

import java.util.ArrayList;

/**
 * Grid cells of promoted apps: the icon loaded from its URL and the app's name. The three lists
 * are index-aligned; an item is the app's URL.
 */
public class SplashAppAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> appUrls;
    public final ArrayList<String> appImages;
    public final ArrayList<String> appNames;

    public SplashAppAdapter(Context context, ArrayList<String> appUrls, ArrayList<String> appImages, ArrayList<String> appNames) {
        this.context = context;
        this.appUrls = appUrls;
        this.appImages = appImages;
        this.appNames = appNames;
    }

    @Override
    public int getCount() {
        return appNames.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the app's URL, the value a click handler gets back for that position.
        return appUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no old cell is offered; a reused cell is refilled below for its
            // new position.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_promo_app, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.promo_app_icon);
        TextView name = convertView.findViewById(R.id.promo_app_name);
        name.setText(appNames.get(position));
        // Loads in the background; ImageLoader must already be initialised, or this call throws.
        ImageLoader.getInstance().displayImage(appImages.get(position), icon);
        return convertView;
    }
}
