/*
 * Shows events as rows with a name, a date range and an optional picture, and opens the location
 * details screen for the tapped event. getView binds the event at the position into a new or
 * recycled row. It then attaches a fresh click listener that captures that event, so a recycled
 * row never sends a tap to the event it showed before.
 */
package com.dratarel.cityguide.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.models.Event;
import com.dratarel.cityguide.utils.CommonHelper;

import java.util.List;

public class EventsAdapter extends BaseAdapter {

    protected Context        			context;
    protected List<Event> eventsList;
    protected CommonHelper               helper;


    public EventsAdapter(Context c, List<Event> eventsList,  CommonHelper helper) {
        this.context = c;
        this.eventsList = eventsList;
        this.helper = helper;
    }

    public int getCount() {
        return this.eventsList.size();
    }

    public Object getItem(int position) {
        return this.eventsList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Defaults to the category row layout; a subclass may return a layout that has its own date
     * view.
     */
    protected int getResourceForView(int position,View convertView, ViewGroup parent) {
        return R.layout.category_list_row;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final Event event =   this.eventsList.get(position);

        if (v == null) {
            LayoutInflater vi = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(this.getResourceForView(position, convertView, parent), null);
        }


        android.widget.TextView text = (android.widget.TextView)v.findViewById(R.id.rowText);
        android.widget.TextView date = (android.widget.TextView)v.findViewById(R.id.rowDate);
        android.widget.ImageView image = (android.widget.ImageView)v.findViewById(R.id.rowImage);

        final ImageButton showOnMapButton = (ImageButton)v.findViewById(R.id.showOnMapButton);

        // Event rows never show the map button.
        showOnMapButton.setVisibility(View.GONE);

        Bitmap objectImage = event.getImage(this.context);
        if (image != null) {
            // Setting null when there is no image clears any bitmap left from a recycled row; the
            // view's visibility is not touched.
            if (objectImage != null) {
                image.setImageBitmap(objectImage);
            } else {
                image.setImageBitmap(null);
            }
        }


        // When the layout has a rowDate view, the range goes there. Otherwise it is appended to
        // the name on a second line of the same text view, as the name, "\n", then the range.
        if (date != null) {
            text.setText(event.getName(helper.getCurrentLanguage(), helper.getDefaultLanguage()));
            date.setVisibility(View.VISIBLE);
            date.setText(event.dateRangeAsString());
        } else {
            text.setText(event.getName(helper.getCurrentLanguage(), helper.getDefaultLanguage()) + "\n" +  event.dateRangeAsString());
        }

        v.setTag(event);


        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setSelected(true);

                Intent intent = new Intent(context, helper.getClassForKey(CommonHelper.AvalibleActivities.LocationDetailsActivity));
                // The event's message flag goes to the details screen as "onlyMessages", next to
                // its id.
                intent.putExtra("eventId", event.getId());
                intent.putExtra("onlyMessages", event.getIsMessage());

                context.startActivity(intent);
            }
        });

        return v;
    }

}
