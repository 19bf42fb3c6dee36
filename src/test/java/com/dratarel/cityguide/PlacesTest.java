/*
 * Covers the Places entry: nested category levels, POI lists scoped to one category, and reference
 * categories that jump to another category. It also covers document pages with their content and
 * image preview, and a document built around a remote centre image. Rows are seeded through the
 * static DAOs, and the screens are walked with ScreenTest's open, row and follow.
 */
package com.dratarel.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dratarel.cityguide.controllers.v2.HtmlDocActivity;
import com.dratarel.cityguide.models.Category;
import com.dratarel.cityguide.models.Page;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.utils.CommonHelper;

import org.junit.Test;

import java.util.Arrays;

public class PlacesTest extends ScreenTest {

    @Test
    public void placesOpenLevelsPoiListsAndDocuments() throws Exception {
        // Category arguments as these tests use them: id, parent id (0 for the top level), an
        // optional referenced category id, a translatable name, and an image.
        CommonHelper.categoryDao.insert(new Category(1l, 0l, null, "{\"pl\":\"Zabytki\",\"en\":\"Monuments\"}", imageFile("c.png")));
        CommonHelper.categoryDao.insert(new Category(2l, 1l, null, "{\"pl\":\"Kościoły\"}", null));
        // A page in category 0 is listed on the top level beside the categories.
        CommonHelper.pageDao.insert(new Page(3l, 0l, "historia", "Historia", null, null, null));
        // POI 5 belongs to sub-category 2 and POI 6 to category 1; only POI 5 should appear in the
        // sub-category's list.
        CommonHelper.poiDao.insert(new Poi(5l, 2l, null, "Kościół", null, null, null, null, null, null, null));
        CommonHelper.poiDao.insert(new Poi(6l, 1l, null, "Pomnik", null, null, null, null, null, null, null));

        Activity places = open(0);
        // The category name resolves to its English text, while the page title passes through as
        // plain text; here the category row comes before the page row.
        assertEquals(Arrays.asList("Monuments", "Historia"), rowTexts(places));
        // The row image shows because the file c.png exists.
        assertEquals(View.VISIBLE, row(places, 0).findViewById(R.id.rowImage).getVisibility());
        row(places, 0).performClick();
        Activity level = follow(places);
        assertEquals("Monuments", level.getTitle());
        assertEquals(Arrays.asList("Kościoły"), rowTexts(level));
        // The map button on a row opens that category's POI list instead of its sub-level.
        row(level, 0).findViewById(R.id.showOnMapButton).performClick();
        Activity pois = follow(level);
        assertEquals("Kościoły", pois.getTitle());
        // Only the POI of category 2 is listed; Pomnik, which sits in the parent category, is left
        // out.
        assertEquals(Arrays.asList("Kościół"), rowTexts(pois));

        // places is still the same activity, so its second row can be clicked after the screens
        // opened earlier.
        row(places, 1).performClick();
        assertEquals("Historia", follow(places).getTitle());
    }

    @Test
    public void referenceCategoryOpensTheReferencedLevelAndPois() throws Exception {
        // Category 1 refers to category 2, whose parent 9 has no row, so Parki can only be reached
        // through the reference.
        CommonHelper.categoryDao.insert(new Category(1l, 0l, 2l, "Skrót", null));
        CommonHelper.categoryDao.insert(new Category(2l, 9l, null, "Parki", null));
        CommonHelper.poiDao.insert(new Poi(3l, 2l, null, "Park Miejski", null, null, null, null, null, null, null));

        Activity places = open(0);
        row(places, 0).findViewById(R.id.showOnMapButton).performClick();
        // The map button of the reference lists the POIs of the referenced category.
        assertEquals(Arrays.asList("Park Miejski"), rowTexts(follow(places)));
        row(places, 0).performClick();
        // Clicking the reference opens a level titled after the referenced category, not Skrót.
        assertEquals("Parki", follow(places).getTitle());
    }

    @Test
    public void documentShowsContentAndAnImageThatOpensThePreview() throws Exception {
        // The content is JSON of language to HTML, and the image file exists, so the preview has a
        // bitmap to show.
        CommonHelper.pageDao.insert(new Page(1l, 0l, "historia", "Historia", "{\"pl\":\"<p>Gród nad Dramą</p>\"}", imageFile("p.png"), null));

        Activity places = open(0);
        row(places, 0).performClick();
        Activity document = follow(places);
        assertEquals("Historia", document.getTitle());
        WebView content = (WebView) document.findViewById(R.id.CustomHtmlView);
        // The shadow WebView records the HTML passed to loadDataWithBaseURL.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Gród nad Dramą"));
        document.findViewById(R.id.pageImage).performClick();
        // The document's image opens the preview at page 0.
        assertNotNull(shownBitmap(previewPage(follow(document), 0), R.id.image));
    }

    @Test
    public void centerImageShowsAtTheViewsWidthOnceTheWindowHasFocus() {
        // No page row exists; the extras alone name the document and its centre image.
        Intent intent = new Intent().putExtra("htmlDocName", "mapa").putExtra("centerImageUrl", "http://localhost/mapa.png");
        Activity document = start(HtmlDocActivity.class, intent);
        WebView content = (WebView) document.findViewById(R.id.CustomHtmlView);
        // Nothing is loaded until the window gains focus, and at that point the view's width is
        // used to size the image.
        assertNull(shadowOf(content).getLastLoadDataWithBaseURL());
        document.onWindowFocusChanged(true);
        assertEquals("mapa", document.getTitle());
        assertEquals(View.GONE, document.findViewById(R.id.pageImage).getVisibility());
        // The img width equals the WebView's width at the time focus arrived.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<img width=\"" + content.getWidth() + "\" src=\"http://localhost/mapa.png\""));
    }
}
