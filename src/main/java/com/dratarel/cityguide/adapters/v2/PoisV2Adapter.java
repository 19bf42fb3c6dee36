/*
 * Backs a ListView of POIs. Each row, reused through convertView, shows the POI's translated name
 * and either its image or the name's first letter when the image is missing and initials are
 * enabled. It also shows the distance from the given Location when GPS use is on. Clicking a row
 * starts the activity CommonHelper maps to LocationDetailsActivity, with the POI's id as the
 * "poiId" extra. The list, helper and location are fixed at construction, and a new search in
 * PoiSearchActivity builds a new adapter.
 */
package com.dratarel.cityguide.adapters.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.utils.CommonHelper;

import java.util.List;
import java.util.Locale;

/**
 * Lists POIs, with the distance from the known location, and opens a POI's details on a click.
 */
public class PoisV2Adapter extends BaseAdapter {

    protected Context       context;
    protected List<Poi>     pois;
    protected CommonHelper  helper;
    protected Location      location;
    /**
     * Distance is shown only when this is true and location is non-null.
     */
    protected boolean       useGps;
    protected boolean       showNameInitials;

    public PoisV2Adapter(Context c, List<Poi> pois, CommonHelper helper, Location location, boolean useGps, boolean showNameInitials) {
        this.context = c;
        this.pois = pois;
        this.helper = helper;
        this.location = location;
        this.useGps = useGps;
        this.showNameInitials = showNameInitials;
    }

    public int getCount() {
        return this.pois.size();
    }

    public Object getItem(int position) {
        return this.pois.get(position);
    }

    /**
     * Every row reports id 0, so callers identify a POI by position, not by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row keeps the views of the POI it showed before, so every view below is reset
        // on each call.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.category_list_row, null);
        }
        final Poi poi = this.pois.get(position);
        String name = poi.getName(helper.getCurrentLanguage(), helper.getDefaultLanguage());

        TextView text = (TextView) v.findViewById(R.id.rowText);
        ImageView image = (ImageView) v.findViewById(R.id.rowImage);
        TextView initials = (TextView) v.findViewById(R.id.rowInitials);
        TextView distanceTo = (TextView) v.findViewById(R.id.distanceTo);
        // The shared row layout has a map button that this list hides in every row.
        v.findViewById(R.id.showOnMapButton).setVisibility(View.GONE);

        text.setText(name);
        Bitmap imageBitmap = poi.getImage(this.context);
        image.setImageBitmap(imageBitmap);
        image.setVisibility(imageBitmap != null ? View.VISIBLE : View.GONE);
        // Initials only stand in for a missing image; a null or empty name shows none, which also
        // keeps substring(0, 1) from throwing.
        boolean initialsShown = showNameInitials && imageBitmap == null && name != null && name.length() > 0;
        initials.setText(initialsShown ? name.substring(0, 1).toUpperCase() : "");
        initials.setVisibility(initialsShown ? View.VISIBLE : View.GONE);

        // Float.MAX_VALUE marks "no distance", so the branch below hides the label when GPS is off
        // or no fix is known.
        float distance = (useGps && location != null) ? poi.distanceTo(location) : Float.MAX_VALUE;
        if (distance < Float.MAX_VALUE) {
            // Below 1000 m whole metres are shown, e.g. 742.6 gives "743 m"; from 1000 up
            // kilometres with one decimal, e.g. 1534 gives "1.5 km". Locale.US keeps the decimal
            // point whatever the device locale.
            distanceTo.setText(distance < 1000 ? String.format(Locale.US, "%d m", Math.round(distance))
                    : String.format(Locale.US, "%.1f km", distance / 1000));
            distanceTo.setVisibility(View.VISIBLE);
        } else {
            distanceTo.setVisibility(View.GONE);
        }

        // The listener is set again on each bind so a recycled row opens the POI it now shows; poi
        // is final so the inner class can capture it.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, helper.getClassForKey(CommonHelper.AvalibleActivities.LocationDetailsActivity));
                intent.putExtra("poiId", poi.getId());
                context.startActivity(intent);
            }
        });
        return v;
    }
}
