/*
 * Plain greenDAO entity for the events table, which holds both events and news messages, told
 * apart by isMessage. Name and description have translated getters through CommonHelper.translate,
 * and getImage loads the stored image through CommonHelper.loadImage. dateRangeAsString turns the
 * start and end dates into the text the details screen shows.
 */
package com.dratarel.cityguide.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.dratarel.cityguide.utils.CommonHelper;

import java.text.SimpleDateFormat;

/**
 * An event, or a news message when isMessage is set.
 */
public class Event {

    private Long id;
    private String name;
    private String description;
    private String image;
    private String externalImageUrl;
    /**
     * Null when the event has no position; the details screen then hides its route button.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Sort key of the events list; when null, dateRangeAsString returns "".
     */
    private java.util.Date startDate;
    private java.util.Date endDate;
    /**
     * Boxed so it can be null; the lists query it as true or false, so a null row appears in
     * neither list.
     */
    private Boolean isMessage;

    /**
     * Parameters follow the schema's property order, id first.
     */
    public Event(Long id, String name, String description, String image, String externalImageUrl, Double latitude, Double longitude, java.util.Date startDate, java.util.Date endDate, Boolean isMessage) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.externalImageUrl = externalImageUrl;
        this.latitude = latitude;
        this.longitude = longitude;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isMessage = isMessage;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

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

    public java.util.Date getStartDate() { return startDate; }
    public void setStartDate(java.util.Date startDate) { this.startDate = startDate; }

    public java.util.Date getEndDate() { return endDate; }
    public void setEndDate(java.util.Date endDate) { this.endDate = endDate; }

    public Boolean getIsMessage() { return isMessage; }
    public void setIsMessage(Boolean isMessage) { this.isMessage = isMessage; }

    public String getName(String lang, String defaultLang) { return CommonHelper.translate(name, lang, defaultLang); }
    public String getDescription(String lang, String defaultLang) { return CommonHelper.translate(description, lang, defaultLang); }

    public Bitmap getImage(Context context) { return CommonHelper.loadImage(context, image); }

    /**
     * "dd.MM.yyyy", or "dd.MM.yyyy - dd.MM.yyyy" when the event ends on another day.
     */
    public String dateRangeAsString() {
        // No start date means no date text at all, even when endDate is set; the details screen
        // then hides the date field.
        if (startDate == null) {
            return "";
        }
        // Formats in the device's default time zone, so the day shown depends on it.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        String start = format.format(startDate);
        String end = endDate == null ? start : format.format(endDate);
        // Compared as formatted text, so an event from 09:00 to 18:00 on one day shows one date,
        // while one ending two days later shows both joined by " - "; a missing end counts as the
        // start day.
        return start.equals(end) ? start : start + " - " + end;
    }
}
