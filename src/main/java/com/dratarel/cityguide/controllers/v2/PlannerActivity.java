/*
 * Lists the POIs saved in the planner, reusing the search activity's list machinery with its
 * search layout hidden. performSearch ignores its query, scope and sort arguments and returns the
 * POI of each stored planner entry. onClear deletes every entry and calls refresh, which re-runs
 * the inherited afterContentSet step.
 */
package com.dratarel.cityguide.controllers.v2;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.adapters.v2.PoisV2Adapter;
import com.dratarel.cityguide.models.PlannerEntry;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.utils.CommonHelper;

import java.util.ArrayList;
import java.util.List;

public class PlannerActivity extends PoiSearchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, the point at which inherited code can first read it.
        CONTENT_VIEW_RESOURCE = R.layout.planer_activity_layout;
        super.onCreate(savedInstanceState);
        hideSearchLayout();
        setActivityName(getString(R.string.planner_activity));
    }

    @Override
    protected String getActivityNameString() {
        return getString(R.string.planner_activity);
    }

    private void hideSearchLayout() {
        // The layout may lack a searchLayout view, so it is hidden only when found.
        if (findViewById(R.id.searchLayout) != null) {
            findViewById(R.id.searchLayout).setVisibility(View.GONE);
        }
    }

    @Override
    protected PoisV2Adapter getAdapter(Context c, List<Poi> list, CommonHelper helper, Location location, boolean useGps, boolean showNameInitials){
        return new PoisV2Adapter(c, list, helper, location, useGps, showNameInitials);
    }
    public void refresh()
    {
        // Re-runs the inherited content setup so the list reflects the current planner entries.
        afterContentSet();
    }
    public void onClear(View view){
        // Deletes every entry one by one, then refreshes the shown list.
        List<PlannerEntry> plannerEntries = CommonHelper.plannerEntryDao.queryBuilder().list();
        for(PlannerEntry plannerEntry: plannerEntries){
            CommonHelper.plannerEntryDao.delete(plannerEntry);
        }
        refresh();
    }
    @Override
    protected List<Poi> performSearch(String query, Long scope, boolean sortByDistance) {
        List<PlannerEntry> plannerEntries = CommonHelper.plannerEntryDao.queryBuilder().list();
        List<Poi> pois = new ArrayList<Poi>();
        for(PlannerEntry plannerEntry: plannerEntries){
            pois.add(plannerEntry.getPoi());
        }

        return pois;
    }
}
