/*
 * Exercises ImagePreviewActivity on main images, cached and remote gallery photos, external images
 * fetched after a stored server URL, and the notice shown with no network. A loopback HTTP server
 * serves one PNG for every path and records each path requested, so tests can assert exactly which
 * downloads took place. AsyncTask work is forced onto the calling thread, so results are queued by
 * the time a screen is up.
 */
package com.dratarel.cityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.dratarel.cityguide.controllers.v2.ImagePreviewActivity;
import com.dratarel.cityguide.models.Event;
import com.dratarel.cityguide.models.Photo;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.utils.CommonHelper;
import com.dratarel.cityguide.utils.ImageType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PreviewTest extends ScreenTest {

    /**
     * Started fresh before each test and stopped after it.
     */
    private HttpServer server;
    private String serverUrl;
    /**
     * Paths in request order, compared as a list string such as [/photo.png].
     */
    private final List<String> requested = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        // The served bytes come from a real PNG written by imageFile, so any downloaded image
        // decodes.
        final byte[] png = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), imageFile("served.png")).toPath());
        // Port 0 lets the system choose a free port, and a backlog of 0 selects the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Every path gets the same image; only this list shows which path was asked for.
                requested.add(exchange.getRequestURI().getPath());
                // The length is given up front, so the body is sent with a fixed size.
                exchange.sendResponseHeaders(200, png.length);
                exchange.getResponseBody().write(png);
                exchange.close();
            }
        });
        server.start();
        // The chosen port is read back once the server has started.
        serverUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        // Downloads run inside execute(), so onPostExecute is queued by the time a screen is up.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            // Runs each task at once on the calling thread.
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges, so the next test can
        // bind its own server.
        server.stop(0);
    }

    /**
     * Builds the preview intent: imageType carries the enum ordinal, the item id goes under poiId
     * even for events, and photoNumber names the page to open.
     */
    private static Activity preview(ImageType type, long id, int photoNumber, String imageUrl) {
        return start(ImagePreviewActivity.class, new Intent().putExtra("imageType", type.ordinal())
                .putExtra("poiId", id).putExtra("photoNumber", photoNumber).putExtra("imageUrl", imageUrl));
    }

    @Test
    public void mainImageOfAPoiOrEventShows() throws Exception {
        CommonHelper.poiDao.insert(new Poi(1l, null, null, "Ratusz", null, imageFile("m.png"), null, null, null, null, null));
        CommonHelper.eventDao.insert(new Event(1l, "Dni", null, imageFile("m.png"), null, null, null, null, null, false));
        // A Poi and an Event share id 1 and the file m.png, so each type is checked on page 0.
        for (ImageType type : new ImageType[] {ImageType.POI_IMAGE, ImageType.EVENT_IMAGE}) {
            assertNotNull(type.name(), shownBitmap(previewPage(preview(type, 1l, 0, null), 0), R.id.image));
        }
    }

    @Test
    public void galleryPhotoIsReadFromItsFileOrDownloadedAndCached() throws Exception {
        CommonHelper.poiDao.insert(new Poi(1l, null, null, "Ratusz", null, null, null, null, null, null, null));
        // Photo 2 has a cached file, while photo 3 has only a URL on the test server.
        CommonHelper.photoDao.insert(new Photo(2l, 1l, null, imageFile("cached.png")));
        CommonHelper.photoDao.insert(new Photo(3l, 1l, serverUrl + "photo.png", null));

        // The gallery photos sit on pages 1 and 2, after the main-image page.
        Activity preview = preview(ImageType.POI_IMAGE, 1l, 2, null);
        assertNotNull(shownBitmap(previewPage(preview, 1), R.id.image));
        assertNotNull(shownBitmap(previewPage(preview, 2), R.id.image));
        // Only the uncached photo is requested; the cached one is read from its file.
        assertEquals("[/photo.png]", requested.toString());
        // The download stores its file name back into the photo row, relative to the files dir.
        String saved = CommonHelper.photoDao.load(3l).getImageLocalPath();
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), saved).exists());
    }

    @Test
    public void externalImageIsDownloadedAfterTheServerUrl() throws Exception {
        // The external URL is relative, so it resolves only after the serverUrl saved in
        // preferences.
        CommonHelper.poiDao.insert(new Poi(1l, 1l, null, "Wieża", null, null, "img/wieza.png", null, null, null, null));
        // commit writes synchronously, so the value is in place before the screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("CityGuide", Context.MODE_PRIVATE)
                .edit().putString("serverUrl", serverUrl).commit();

        Activity details = start(com.dratarel.cityguide.controllers.v2.LocationDetailsActivity.class, new Intent().putExtra("poiId", 1l));
        details.findViewById(R.id.image).performClick();
        assertNotNull(shownBitmap(previewPage(follow(details), 0), R.id.image));
        // The request path joins the stored URL with the relative value.
        assertEquals("[/img/wieza.png]", requested.toString());
    }

    @Test
    public void withoutNetworkTheNoticeShowsInsteadOfADownload() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CommonHelper.poiDao.insert(new Poi(1l, null, null, "Wieża", null, null, serverUrl + "w.png", null, null, null, null));
        CommonHelper.photoDao.insert(new Photo(2l, 1l, serverUrl + "photo.png", null));

        // Both the external main image and the remote gallery photo exist only remotely.
        Activity preview = preview(ImageType.POI_IMAGE, 1l, 0, serverUrl + "w.png");
        // Each page that would need a download shows the not-loaded notice instead.
        assertEquals(View.VISIBLE, previewPage(preview, 0).findViewById(R.id.image_not_loaded_text).getVisibility());
        assertEquals(View.VISIBLE, previewPage(preview, 1).findViewById(R.id.image_not_loaded_text).getVisibility());
    }
}
