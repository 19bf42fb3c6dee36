/*
 * Base class for the screen tests, run under Robolectric. Its helpers start a screen, follow the
 * intent a click queued, open a main-menu entry, and read list rows. Others write real image files
 * and reach preview pages and the bitmaps they show. start drains the main looper, so posted work
 * has run before any assertion.
 */
package com.dratarel.cityguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratarel.cityguide.controllers.v2.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks the screens as the app joins them, from MainActivity to what each action opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume until it is visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Draining the main looper runs posted work, such as finished downloads, before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) throws Exception {
        // Consumes the next started intent; if none is queued, next is null and getComponent
        // throws, and an intent that names no component cannot be followed.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The screen class is loaded by name, so any activity the app starts explicitly can be
        // followed.
        return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    protected static Activity open(int entry) throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // Clicks the menu position directly, 0 for Places; no row view is needed, so null is
        // passed.
        list(main).performItemClick(null, entry, 0);
        return follow(main);
    }

    protected static ListView list(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Screens without R.id.list are taken to have a ListView as the first child of their
        // content view.
        return list != null ? list : (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static View row(Activity activity, int position) {
        // Builds a fresh row view from the adapter instead of finding an attached one, so rows off
        // screen work too.
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    protected static List<String> rowTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list(activity).getAdapter().getCount(); i++) {
            texts.add(text(row(activity, i), R.id.rowText));
        }
        return texts;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Writes an image where image columns point (JsonDataImporter.getPathForTempFile). */
    protected static String imageFile(String name) throws Exception {
        // Files go in the app's files dir, where the tests expect image columns to point.
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
        // A 4x4 PNG is enough for BitmapFactory to decode a non-null bitmap.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Returns the bare name, which is the value stored in image columns.
        return name;
    }

    protected static View previewPage(Activity preview, int position) {
        ViewPager pager = (ViewPager) preview.findViewById(R.id.pager);
        // instantiateItem creates or finds the fragment for the page, so pages off screen can be
        // inspected; the cast assumes a fragment adapter.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    protected static Bitmap shownBitmap(View parent, int id) {
        // Throws if the view holds no BitmapDrawable, so a missing image fails the test rather
        // than passing as null.
        return ((BitmapDrawable) ((ImageView) parent.findViewById(id)).getDrawable()).getBitmap();
    }
}
