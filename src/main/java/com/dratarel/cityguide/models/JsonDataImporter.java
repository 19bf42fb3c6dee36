package com.dratarel.cityguide.models;

import android.content.Context;
import android.util.Log;

import com.dratarel.cityguide.utils.CommonHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Keeps the files that the city's data names (images) in the app's files folder. The import of
 * the data itself is not part of this code.
 */
public class JsonDataImporter {

    protected Context context;

    public JsonDataImporter(Context context, CommonHelper helper) {
        this.context = context;
    }

    public String getPathForTempFile(String name) { return new File(context.getFilesDir(), name).getPath(); }

    public boolean fileExists(String path) { return new File(path).exists(); }

    /**
     * Downloads url to getPathForTempFile(fileName). It runs in an AsyncTask, so a failure is
     * logged and not thrown.
     */
    public void loadFileFromNet(Object caller, String url, String fileName) {
        try (InputStream in = new URL(url).openStream();
             OutputStream out = new FileOutputStream(getPathForTempFile(fileName))) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Log.e("JsonDataImporter", "Cannot load " + url, e);
        }
    }
}
