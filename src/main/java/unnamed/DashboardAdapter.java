/*
 * Feeds a grid one cell per drawable resource id in icons. A position indexes the array, the item
 * is the id itself, and cells are reused through convertView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import global.videojodanevalaapp.R;

/**
 * The dashboard grid: one icon per tool.
 */
public class DashboardAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Kept by reference, not copied; the cell count is its length.
     */
    public final int[] icons;

    public DashboardAdapter(Context context, int[] icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no old cell is offered; a reused cell just gets its icon replaced
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dashboard, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.dashboardIcon)).setImageResource(icons[position]);
        return convertView;
    }
}
