/*
 * Drives the details screens end to end through ScreenTest's helpers. It covers the events and
 * news lists, a POI's details with its photo pager, the call and navigation intents and the image
 * preview, and a top-100 item that has only a remote gallery photo. Each test seeds rows through
 * the static DAOs, then opens a main-menu entry or starts LocationDetailsActivity directly. It
 * then checks titles, texts, visibilities and the intents that were started.
 */
package com.dratarel.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.dratarel.cityguide.controllers.v2.LocationDetailsActivity;
import com.dratarel.cityguide.models.Category;
import com.dratarel.cityguide.models.Event;
import com.dratarel.cityguide.models.Photo;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.utils.CommonHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.GregorianCalendar;

public class DetailsTest extends ScreenTest {

    @Test
    public void eventsAndNewsListTheirRowsAndARowOpensTheEvent() throws Exception {
        // GregorianCalendar months start at 0, so month 4 is May, which is why the assertions
        // expect 05 as the month.
        CommonHelper.eventDao.insert(new Event(1l, "Dni Pyskowic", "{\"pl\":\"Koncerty\"}", null, null, null, null,
                new GregorianCalendar(2026, 4, 1).getTime(), new GregorianCalendar(2026, 4, 3).getTime(), false));
        // The final flag is true here and false above; the assertions show true rows listed under
        // menu entry 2 and false rows under entry 1.
        CommonHelper.eventDao.insert(new Event(2l, "Nowy rozkład", null, null, null, null, null, null, null, true));

        // Menu entry 2 lists only the flagged row, so the flag alone splits the two lists.
        assertEquals(Arrays.asList("Nowy rozkład"), rowTexts(open(2)));
        Activity events = open(1);
        assertEquals(Arrays.asList("Dni Pyskowic"), rowTexts(events));
        assertEquals("01.05.2026 - 03.05.2026", text(row(events, 0), R.id.rowDate));
        row(events, 0).performClick();
        // follow starts whatever the click queued, so the assertions run against the actual next
        // screen.
        Activity details = follow(events);
        assertEquals("Wydarzenia", details.getTitle());
        assertEquals("01.05.2026 - 03.05.2026", text(details.getWindow().getDecorView(), R.id.date));
        // An event with no address gets neither the address line nor the route link.
        assertEquals(View.GONE, details.findViewById(R.id.address).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.showRouteText).getVisibility());
        // The event's content reaches the WebView as HTML; finding the pl text relies on the
        // default-language fallback when the locale is not pl.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.detailsWebView)).getLastLoadDataWithBaseURL().data.contains("Koncerty"));
    }

    @Test
    public void poiDetailsShowFieldsAndPhotosAndStartCallsRoutesAndThePreview() throws Exception {
        CommonHelper.categoryDao.insert(new Category(1l, 0l, null, "Zabytki", null));
        // Real image files are written so that both the main image and the gallery photo decode.
        CommonHelper.poiDao.insert(new Poi(2l, 1l, null, "Ratusz", null, imageFile("m.png"), null, 50.4, 18.6, "Rynek 1", "322330000"));
        CommonHelper.photoDao.insert(new Photo(3l, 2l, null, imageFile("g.png")));
        // Telephony is declared present before the screen opens, since the phone click is expected
        // to start ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);

        // Menu entry 4 is the search screen, which lists the single POI at row 0.
        Activity search = open(4);
        row(search, 0).performClick();
        Activity details = follow(search);
        View content = details.getWindow().getDecorView();
        // The title comes from the POI's category, here Zabytki.
        assertEquals("Zabytki", details.getTitle());
        assertEquals("Ratusz", text(content, R.id.name));
        assertEquals("Rynek 1", text(content, R.id.address));
        // The pager starts on the first of two photos, so prev is hidden; one step forward reaches
        // the last one and hides next instead.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.prev_photo).getVisibility());
        details.findViewById(R.id.next_photo).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.prev_photo).getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.next_photo).getVisibility());

        details.findViewById(R.id.phone).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:322330000", call.getAction() + " " + call.getData());
        details.findViewById(R.id.showRoute).performClick();
        // The navigation URI carries the coordinates formatted with six decimals.
        assertEquals("google.navigation:q=50.400000,18.600000", shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.image).performClick();
        Activity preview = follow(details);
        // The preview opens on the photo shown in details, index 1 after the earlier next click,
        // and that page's bitmap is decoded.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.pager)).getCurrentItem());
        assertNotNull(shownBitmap(previewPage(preview, 1), R.id.image));
    }

    @Test
    public void top100WithOnlyGalleryPhotosHidesEmptyFieldsAndRouteButShowsPhotos() {
        // Only a name is set; every other column, including the coordinates, is null.
        CommonHelper.poiDao.insert(new Poi(1l, null, null, "Wieża", null, null, null, null, null, null, null));
        // The photo has only a remote URL and no local file.
        CommonHelper.photoDao.insert(new Photo(2l, 1l, "http://localhost/w.png", null));

        // The top100Id extra, used here instead of poiId, selects the top-100 mode, titled Top
        // 100.
        Activity details = start(LocationDetailsActivity.class, new Intent().putExtra("top100Id", 1l));
        assertEquals("Top 100", details.getTitle());
        // With no address or phone the whole details table is hidden, and with no coordinates the
        // route button is hidden too.
        assertEquals(View.GONE, details.findViewById(R.id.details_table_wrap).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.showRoute).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.image_wrap).getVisibility());
        // The image area stays visible for the remote-only photo, with its external-URL view and
        // the next button shown.
        assertEquals(View.VISIBLE, details.findViewById(R.id.image_extern_url).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.next_photo).getVisibility());
    }
}
