/*
 * Reuses the search screen to list a track's POIs. The search bar is hidden and the title is the
 * track's translated name. performSearch ignores query, scope and sorting, and returns the POIs
 * whose trackId equals the "trackId" extra in database order.
 */
package com.dratarel.cityguide.controllers.v2;

import android.os.Bundle;
import android.view.View;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.models.PoiDao;
import com.dratarel.cityguide.models.Track;
import com.dratarel.cityguide.utils.CommonHelper;

import java.util.List;

/**
 * Lists the POIs of the "trackId" track in place of search results.
 */
public class RoutActivity extends PoiSearchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already built the list, so this only hides the search controls.
        findViewById(R.id.searchLayout).setVisibility(View.GONE);
    }

    @Override
    protected String getActivityNameString() {
        // Called from BaseActivity.onCreate to set the title; the track must exist, since its name
        // is read directly.
        Track track = CommonHelper.trackDao.load(getIntent().getLongExtra("trackId", 0l));
        return track.getName(commonHelper.getCurrentLanguage(), commonHelper.getDefaultLanguage());
    }

    @Override
    protected List<Poi> performSearch(String query, Long scope, boolean sortByDistance) {
        return CommonHelper.poiDao.queryBuilder()
                .where(PoiDao.Properties.TrackId.eq(getIntent().getLongExtra("trackId", 0l))).list();
    }
}
