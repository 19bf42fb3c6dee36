/*
 * Searches POIs by name. afterContentSet reads the last known location when R.bool.use_gps is set,
 * runs performSearch on the search box text within the scope stored in CommonHelper, and hands the
 * result to a PoisV2Adapter. onSearch, an onClick-style handler, repeats the whole pass, including
 * the location lookup. The layout field, getAdapter and performSearch are protected so subclasses
 * such as RoutActivity can change the list's source while keeping the screen.
 */
package com.dratarel.cityguide.controllers.v2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.adapters.v2.PoisV2Adapter;
import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.models.PoiDao;
import com.dratarel.cityguide.utils.CommonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Searches the POIs by name. With the "CategoryId" extra it is the POI list of that category.
 */
public class PoiSearchActivity extends BaseActivity {

    /**
     * Subclasses can give another layout here; it needs R.id.list and may have R.id.searchText.
     */
    protected int CONTENT_VIEW_RESOURCE = R.layout.poi_search_layout;
    /**
     * Used both to sort results and to show distances; null when GPS is off or no provider has a
     * cached fix.
     */
    protected Location location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CONTENT_VIEW_RESOURCE);
        // 0 means no category filter, as performSearch treats it.
        commonHelper.setSearchScopeId(getIntent().getLongExtra("CategoryId", 0l));
        afterContentSet();
    }

    @Override
    protected String getActivityNameString() {
        return getString(R.string.search);
    }

    protected void afterContentSet() {
        boolean useGps = getResources().getBoolean(R.bool.use_gps);
        location = null;
        if (useGps) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only cached fixes are read, so the location can be old and no new fix is requested;
            // the first non-null one in provider order is kept.
            for (String provider : locationManager.getProviders(true)) {
                if (location == null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        }
        EditText searchText = (EditText) findViewById(R.id.searchText);
        // Without a search box the query is "", which every name contains, so all POIs in scope
        // are listed.
        String query = (searchText != null) ? searchText.getText().toString() : "";
        // Sorting by distance needs a fix, so without one results keep database order.
        List<Poi> list = performSearch(query, commonHelper.getSearchScopeId(), location != null);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(getAdapter(this, list, commonHelper, location, useGps,
                getResources().getBoolean(R.bool.show_name_initials)));
    }

    public void onSearch(View view) {
        afterContentSet();
    }

    protected PoisV2Adapter getAdapter(Context c, List<Poi> list, CommonHelper helper, Location location, boolean useGps, boolean showNameInitials) {
        return new PoisV2Adapter(c, list, helper, location, useGps, showNameInitials);
    }

    /**
     * POIs of the scope's category (all without a scope) whose name in the current language holds
     * the query, ignoring case; nearest first when sorting by distance.
     */
    protected List<Poi> performSearch(String query, Long scope, boolean sortByDistance) {
        QueryBuilder<Poi> builder = CommonHelper.poiDao.queryBuilder();
        // Both null and 0 mean search all categories.
        if (scope != null && scope != 0l) {
            builder.where(PoiDao.Properties.CategoryId.eq(scope));
        }
        // Matching runs in memory on the name translated for the current language, after loading
        // every POI in scope; e.g. "park" matches "Central Park".
        String needle = query.toLowerCase();
        List<Poi> pois = new ArrayList<Poi>();
        for (Poi poi : builder.list()) {
            String name = poi.getName(commonHelper.getCurrentLanguage(), commonHelper.getDefaultLanguage());
            if (name != null && name.toLowerCase().contains(needle)) {
                pois.add(poi);
            }
        }
        if (sortByDistance) {
            // location is non-null here because afterContentSet asks for sorting only when it has
            // a fix.
            Collections.sort(pois, new Comparator<Poi>() {
                @Override
                public int compare(Poi a, Poi b) {
                    return Float.compare(a.distanceTo(location), b.distanceTo(location));
                }
            });
        }
        return pois;
    }
}
