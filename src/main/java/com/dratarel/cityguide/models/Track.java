/*
 * Holds one route row with its category, a translatable name and a local image; POIs join it
 * through their trackId.
 */
package com.dratarel.cityguide.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.dratarel.cityguide.utils.CommonHelper;

/**
 * A route through the POIs whose trackId is its id.
 */
public class Track {

    private Long id;
    private Long categoryId;
    private String name;
    private String image;

    public Track(Long id, Long categoryId, String name, String image) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.image = image;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public Long getCategoryId() { return categoryId; }
    public void setCategoryId(Long categoryId) { this.categoryId = categoryId; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    /**
     * name may be JSON of language to text, resolved by CommonHelper.translate; getName() alone
     * returns the raw column.
     */
    public String getName(String lang, String defaultLang) { return CommonHelper.translate(name, lang, defaultLang); }
    /**
     * Null when image is null or empty, or when the named file does not exist.
     */
    public Bitmap getImage(Context context) { return CommonHelper.loadImage(context, image); }
}
