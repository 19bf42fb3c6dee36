/*
 * Gathers the app-wide DAOs, which must be assigned before any model helper uses them, together
 * with the choice of language, the screen class each activity key opens, and a search scope kept
 * per instance. translate and loadImage are static so that the models can call them without an
 * instance. The constructor keeps nothing of its Context.
 */
package com.dratarel.cityguide.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dratarel.cityguide.controllers.v2.HtmlDocActivity;
import com.dratarel.cityguide.controllers.v2.ImagePreviewActivity;
import com.dratarel.cityguide.controllers.v2.LocationDetailsActivity;
import com.dratarel.cityguide.controllers.v2.PoiSearchActivity;
import com.dratarel.cityguide.controllers.v2.RoutActivity;
import com.dratarel.cityguide.models.CategoryDao;
import com.dratarel.cityguide.models.EventDao;
import com.dratarel.cityguide.models.JsonDataImporter;
import com.dratarel.cityguide.models.PageDao;
import com.dratarel.cityguide.models.PhotoDao;
import com.dratarel.cityguide.models.PlannerEntryDao;
import com.dratarel.cityguide.models.PoiDao;
import com.dratarel.cityguide.models.TrackDao;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The DAOs (set by CityGuideApplication), languages and the screens that rows open.
 */
public class CommonHelper {

    /**
     * Until these are assigned, any model helper that uses them, such as PlannerEntry.getPoi,
     * throws NullPointerException.
     */
    public static CategoryDao       categoryDao;
    public static PageDao           pageDao;
    public static TrackDao          trackDao;
    public static PoiDao            poiDao;
    public static EventDao          eventDao;
    public static PhotoDao          photoDao;
    public static PlannerEntryDao   plannerEntryDao;

    public static int nodeWithSubnodesResource = android.R.drawable.ic_menu_more;
    public static int nodeWithoutSubnodesResource = android.R.drawable.ic_dialog_map;

    /**
     * Keys for getClassForKey; LocationsActivity has no case of its own and falls to the default
     * branch.
     */
    public enum AvalibleActivities {
        LocationsActivity, HtmlDocActivity, RoutActivity, LocationDetailsActivity, ImagePreviewActivity
    }

    /**
     * Held per instance, not statically, so each CommonHelper keeps its own scope; null until
     * setSearchScopeId is called.
     */
    private Long searchScopeId;

    public CommonHelper(Context context) {
    }

    public String getCurrentLanguage() {
        // Language code of the default locale, for example "en"; PlacesTest expects it to pick
        // "Monuments" over "Zabytki".
        return Locale.getDefault().getLanguage();
    }

    public String getDefaultLanguage() {
        // Used as the fallback when a translated column lacks the current language.
        return "pl";
    }

    public Class<?> getClassForKey(AvalibleActivities key) {
        switch (key) {
            case HtmlDocActivity:
                return HtmlDocActivity.class;
            case RoutActivity:
                return RoutActivity.class;
            case LocationDetailsActivity:
                return LocationDetailsActivity.class;
            case ImagePreviewActivity:
                return ImagePreviewActivity.class;
            default:
                // A category's POI list is the search scoped to that category.
                return PoiSearchActivity.class;
        }
    }

    public Long getSearchScopeId() {
        return searchScopeId;
    }

    public void setSearchScopeId(Long searchScopeId) {
        this.searchScopeId = searchScopeId;
    }

    /**
     * A translated column holds JSON of language to text: lang's text, else defaultLang's.
     */
    public static String translate(String json, String lang, String defaultLang) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject texts = new JSONObject(json);
            // For example, with {"pl":"Kościoły"} and lang "en" the "en" key is absent, so the pl
            // text is returned; with neither key present, optString gives null.
            return texts.has(lang) ? texts.getString(lang) : texts.optString(defaultLang, null);
        } catch (JSONException e) {
            // Text that is not a JSON object, such as "Historia", is returned unchanged.
            return json;
        }
    }

    /**
     * An image column names a file of JsonDataImporter; null when unset or missing.
     */
    public static Bitmap loadImage(Context context, String image) {
        // Null and empty both mean no image, so no file lookup is made.
        if (image == null || image.equals("")) {
            return null;
        }
        // An importer is built here only to map the name to its temp-file path; its second
        // argument is passed as null.
        JsonDataImporter importer = new JsonDataImporter(context, null);
        String path = importer.getPathForTempFile(image);
        // A missing file gives null rather than an error, and decodeFile also returns null for a
        // file it cannot decode.
        return importer.fileExists(path) ? BitmapFactory.decodeFile(path) : null;
    }
}
