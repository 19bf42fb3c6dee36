/*
 * Shows a single place or event. onCreate reads up to three id extras, loads the matching records
 * through CommonHelper's DAOs, and fillViewWithData copies the name, address, phone, date range
 * and coordinates into the views. A Poi from poiId wins over one from top100Id, and either wins
 * over the event. Fields with no text are hidden, and isAllFieldsEmpty keeps whether address,
 * phone and date were all hidden.
 */
package com.dratarel.cityguide.controllers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.models.Event;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.utils.CommonHelper;

/**
 * Details of a POI ("poiId"), an event ("eventId") or a top-100 item ("top100Id", a Poi). Each
 * is loaded when its extra is non-zero.
 */
public class LocationDetailsActivity extends BaseActivity {

    protected Poi poi;
    protected Event event;
    protected Poi top100;
    /**
     * True when address, phone and date were all empty after the last fillViewWithData.
     */
    protected boolean isAllFieldsEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_details_layout);
        // A missing extra gives 0, which is taken as "no record of this kind".
        long poiId = getIntent().getLongExtra("poiId", 0l);
        long eventId = getIntent().getLongExtra("eventId", 0l);
        long top100Id = getIntent().getLongExtra("top100Id", 0l);
        if (poiId != 0l) {
            // greenDAO's load gives null for an id not in the table, which leaves poi null so the
            // next kind is used.
            poi = CommonHelper.poiDao.load(poiId);
        }
        if (eventId != 0l) {
            event = CommonHelper.eventDao.load(eventId);
        }
        if (top100Id != 0l) {
            top100 = CommonHelper.poiDao.load(top100Id);
        }
        fillViewWithData();
    }

    protected void fillViewWithData() {
        String lang = commonHelper.getCurrentLanguage();
        String defaultLang = commonHelper.getDefaultLanguage();
        Poi place = (poi != null) ? poi : top100;
        // name starts as "" so the name view is cleared when nothing loaded; the others stay null
        // and setField hides them.
        String name = "", address = null, phone = null, date = null;
        Double latitude = null, longitude = null;
        if (place != null) {
            name = place.getName(lang, defaultLang);
            address = place.getAddress();
            phone = place.getPhone();
            latitude = place.getLatitude();
            longitude = place.getLongitude();
        } else if (event != null) {
            name = event.getName(lang, defaultLang);
            date = event.dateRangeAsString();
            latitude = event.getLatitude();
            longitude = event.getLongitude();
        }
        ((TextView) findViewById(R.id.name)).setText(name);
        boolean addressEmpty = setField(R.id.address, address);
        boolean phoneEmpty = setField(R.id.phone, phone);
        boolean dateEmpty = setField(R.id.date, date);
        isAllFieldsEmpty = addressEmpty && phoneEmpty && dateEmpty;
        // Without both coordinates there is nothing to route to, so the button is hidden;
        // otherwise it keeps the layout's visibility.
        if (latitude == null || longitude == null) {
            findViewById(R.id.showRoute).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the text, or hides the field when it is empty. Returns whether it was empty.
     */
    protected boolean setField(int id, String text) {
        TextView field = (TextView) findViewById(id);
        // Both null and "" count as empty; a string of spaces is shown.
        boolean empty = text == null || text.equals("");
        field.setText(text);
        field.setVisibility(empty ? View.GONE : View.VISIBLE);
        return empty;
    }
}
