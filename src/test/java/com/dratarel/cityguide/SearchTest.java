/*
 * Checks the POI list screen in four uses: name search, distance ordering, the planner and a
 * track's route. Each test seeds the DAOs through CommonHelper, opens a screen with the inherited
 * open helper, and compares the shown row texts or views with the expected ones.
 */
package com.dratarel.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dratarel.cityguide.controllers.v2.PoiSearchActivity;
import com.dratarel.cityguide.models.PlannerEntry;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.models.Track;
import com.dratarel.cityguide.utils.CommonHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

// A category's POI list (the search scoped to it) is tried in PlacesTest.
public class SearchTest extends ScreenTest {

    /**
     * Passes latitude and puts 18.6 beside it only when latitude is non-null, so a POI made
     * without a latitude has no position at all.
     */
    private static void poi(long id, Long trackId, String name, Double latitude, String image) {
        CommonHelper.poiDao.insert(new Poi(id, 1l, trackId, name, null, image, null, latitude, latitude == null ? null : 18.6, null, null));
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndARowOpensThePoi() throws Exception {
        // The first name is a JSON object and the second is plain text, yet both rows are expected
        // to show the bare name.
        poi(1, null, "{\"pl\":\"Rynek\"}", null, null);
        poi(2, null, "Ratusz", null, null);

        Activity search = open(4);
        assertEquals(Arrays.asList("Rynek", "Ratusz"), rowTexts(search));
        ((EditText) search.findViewById(R.id.searchText)).setText("YN");
        ((PoiSearchActivity) search).onSearch(null);
        // "YN" matches "Rynek" only in a different case and does not occur in "Ratusz", so exactly
        // one row should remain.
        assertEquals(Arrays.asList("Rynek"), rowTexts(search));
        row(search, 0).performClick();
        assertEquals("Rynek", text(follow(search).getWindow().getDecorView(), R.id.name));
    }

    @Test
    public void withAKnownLocationRowsShowDistancesNearestFirst() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.4);
        here.setLongitude(18.6);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The simulated fix sits at 50.4, 18.6, the same longitude the helper gives every placed
        // POI, so each distance depends on latitude alone.
        shadowOf(locations).simulateLocation(here);
        poi(1, null, "Wieża", null, null);
        poi(2, null, "Dworzec", 50.4108, imageFile("d.png"));
        // With 0.00315 degrees of latitude at about 111 km per degree, Rynek is about 350 m away
        // and Dworzec (0.0108) about 1201 m, hence the expected "350 m" and "1.2 km".
        poi(3, null, "Rynek", 50.40315, imageFile("r.png"));

        Activity search = open(4);
        assertEquals(Arrays.asList("Rynek", "Dworzec", "Wieża"), rowTexts(search));
        assertEquals("350 m", text(row(search, 0), R.id.distanceTo));
        assertEquals("1.2 km", text(row(search, 1), R.id.distanceTo));
        // Wieża has no position, so it sorts last and hides its distance.
        assertEquals(View.GONE, row(search, 2).findViewById(R.id.distanceTo).getVisibility());
        assertEquals("W", text(row(search, 2), R.id.rowInitials));
    }

    @Test
    public void plannerListsPlannedPoisAndClearEmptiesIt() throws Exception {
        poi(1, null, "Rynek", null, null);
        CommonHelper.plannerEntryDao.insert(new PlannerEntry(null, 1l));

        Activity planner = open(3);
        // The planner has no search layout at all, while the route screen keeps one but hides it.
        assertNull(planner.findViewById(R.id.searchLayout));
        assertEquals(Arrays.asList("Rynek"), rowTexts(planner));
        ((ViewGroup) list(planner).getParent()).getChildAt(0).performClick();
        assertEquals(0, list(planner).getAdapter().getCount());
        assertEquals(0, CommonHelper.plannerEntryDao.count());
    }

    @Test
    public void routeListsTheTracksPois() throws Exception {
        // Only POI 1 carries track id 1, so Park must not appear on the route.
        CommonHelper.trackDao.insert(new Track(1l, 0l, "Szlak", null));
        poi(1, 1l, "Rynek", null, null);
        poi(2, null, "Park", null, null);

        Activity places = open(0);
        row(places, 0).performClick();
        Activity route = follow(places);
        assertEquals("Szlak", route.getTitle());
        assertEquals(View.GONE, route.findViewById(R.id.searchLayout).getVisibility());
        assertEquals(Arrays.asList("Rynek"), rowTexts(route));
    }
}
