/*
 * Holds one point-of-interest row, which also serves for top-100 entries. It offers accessors for
 * each column, the translated name and description through CommonHelper.translate, the local image
 * through CommonHelper.loadImage, and the straight-line distance to a device location. The
 * coordinates are nullable Doubles, so a POI may have no position, and distanceTo maps that case
 * to Float.MAX_VALUE so that sorting by distance still works.
 */
package com.dratarel.cityguide.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.dratarel.cityguide.utils.CommonHelper;

/**
 * A point of interest; top-100 items are Poi rows too.
 */
public class Poi {

    private Long id;
    private Long categoryId;
    /**
     * Route this POI belongs to, matched against Track ids; null when it is on no route.
     */
    private Long trackId;
    private String name;
    private String description;
    private String image;
    /**
     * getImage(Context) does not read this; PreviewTest expects a relative value such as
     * img/wieza.png to be fetched after the serverUrl stored in preferences.
     */
    private String externalImageUrl;
    /**
     * Boxed, so a missing position is null; distanceTo computes only when both coordinates are
     * set.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private String phone;

    public Poi(Long id, Long categoryId, Long trackId, String name, String description, String image, String externalImageUrl, Double latitude, Double longitude, String address, String phone) {
        this.id = id;
        this.categoryId = categoryId;
        this.trackId = trackId;
        this.name = name;
        this.description = description;
        this.image = image;
        this.externalImageUrl = externalImageUrl;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.phone = phone;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public Long getCategoryId() { return categoryId; }
    public void setCategoryId(Long categoryId) { this.categoryId = categoryId; }

    public Long getTrackId() { return trackId; }
    public void setTrackId(Long trackId) { this.trackId = trackId; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public String getExternalImageUrl() { return externalImageUrl; }
    public void setExternalImageUrl(String externalImageUrl) { this.externalImageUrl = externalImageUrl; }

    public Double getLatitude() { return latitude; }
    public void setLatitude(Double latitude) { this.latitude = latitude; }

    public Double getLongitude() { return longitude; }
    public void setLongitude(Double longitude) { this.longitude = longitude; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    /**
     * Returns lang's text from the JSON in name, else defaultLang's; plain text such as "Ratusz"
     * passes through unchanged.
     */
    public String getName(String lang, String defaultLang) { return CommonHelper.translate(name, lang, defaultLang); }
    public String getDescription(String lang, String defaultLang) { return CommonHelper.translate(description, lang, defaultLang); }

    public Bitmap getImage(Context context) { return CommonHelper.loadImage(context, image); }

    /**
     * Metres from the given location; Float.MAX_VALUE without coordinates, so such a POI sorts
     * last.
     */
    public float distanceTo(Location location) {
        // Either coordinate missing counts as having no position at all.
        if (latitude == null || longitude == null) {
            return Float.MAX_VALUE;
        }
        // distanceBetween writes the distance in metres into element 0, and a one-element array
        // asks for no bearings.
        float[] results = new float[1];
        // A null location throws NullPointerException here, but only for a POI that has
        // coordinates.
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, results);
        return results[0];
    }
}
