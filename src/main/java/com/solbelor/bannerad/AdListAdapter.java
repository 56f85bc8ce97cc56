/*
 * Adapter that shows ad entries in a list view. setItems supplies the entries and setPortrait
 * picks which row layout is inflated. getView fills each row from its item's ad and the shared
 * AdTheme drawables. The row button passes the ad's package name and links to AdClickTracker. The
 * portrait flag only takes effect for rows inflated after it is set.
 */
package com.solbelor.bannerad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.bannerad.util.AdClickTracker;

import java.util.List;

public class AdListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<AdListItem> items = null;
    private Context context;
    private boolean portrait = false;

    public AdListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setItems(List<AdListItem> items) {
        this.items = items;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list is empty until setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes setItems was called, and an out-of-range position throws.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list contents change.
        return position;
    }

    // A new view is inflated, a recycled one is refilled with the item at its new position.
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (items == null)
            return null;
        View view = convertView;
        try {
            AdListItem item = items.get(position);
            if (view == null) {
                // The orientation is checked only when a new row is inflated, so a recycled row
                // keeps the layout it was created with.
                if (portrait) {
                    view = inflater.inflate(R.layout.ad_list_item_portrait, parent, false);
                } else {
                    view = inflater.inflate(R.layout.ad_list_item_landscape, parent, false);
                }
            }
            ((RelativeLayout) view.findViewById(R.id.ad_item_layout))
                    .setBackgroundDrawable(AdTheme.itemBackground);
            ImageView icon = (ImageView) view.findViewById(R.id.ad_item_icon);
            TextView nameView = (TextView) view
                    .findViewById(R.id.ad_item_name);
            TextView descriptionView = (TextView) view
                    .findViewById(R.id.ad_item_description);
            Button actionButton = (Button) view.findViewById(R.id.ad_item_button);
            // With a null icon the image view is left as is, so a recycled row keeps the bitmap it
            // already had.
            if (item.icon != null)
                icon.setImageBitmap(item.icon);
            if (AdTheme.itemButtonBackground != null)
                actionButton.setBackgroundDrawable(AdTheme.itemButtonBackground);
            nameView.setText(item.ad.gameName);
            descriptionView.setText(item.ad.desc);
            // A new listener is attached on every bind and captures this position, so a reused
            // button opens the ad it currently shows.
            actionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openAd(position);
                }
            });
        } catch (Exception e) {
            // Any error while binding is printed, and the view is returned as far as it was
            // filled.
            e.printStackTrace();
        }
        return view;

    }

    private void openAd(int position) {
        // The item is looked up again at click time, so if setItems has since replaced the list,
        // this position is read from the new list.
        AdClickTracker.openAd(context, items.get(position).ad.packageName,
                items.get(position).ad.marketLink, items.get(position).ad.httpLink);
    }
}
