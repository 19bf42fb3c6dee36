/*
 * Holds one gallery photo row: the id of the POI that owns it, a remote imageUrl and the local
 * file name in imageLocalPath.
 */
package com.dratarel.cityguide.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.dratarel.cityguide.utils.CommonHelper;

/**
 * A gallery photo of the item whose id is poiId; imageLocalPath names its cached file.
 */
public class Photo {

    private Long id;
    private Long poiId;
    private String imageUrl;
    /**
     * Null until the photo has a local copy; PreviewTest expects a download to set it to a file
     * name under the app's files dir.
     */
    private String imageLocalPath;

    public Photo(Long id, Long poiId, String imageUrl, String imageLocalPath) {
        this.id = id;
        this.poiId = poiId;
        this.imageUrl = imageUrl;
        this.imageLocalPath = imageLocalPath;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public Long getPoiId() { return poiId; }
    public void setPoiId(Long poiId) { this.poiId = poiId; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getImageLocalPath() { return imageLocalPath; }
    public void setImageLocalPath(String imageLocalPath) { this.imageLocalPath = imageLocalPath; }

    /**
     * Reads only imageLocalPath, never imageUrl, so a photo with no local copy returns null.
     */
    public Bitmap getImage(Context context) { return CommonHelper.loadImage(context, imageLocalPath); }
}
