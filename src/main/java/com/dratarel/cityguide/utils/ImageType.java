package com.dratarel.cityguide.utils;

/**
 * Which item an image belongs to. Screens pass the ordinal as the "imageType" extra.
 */
public enum ImageType {
    POI_IMAGE, EVENT_IMAGE, TOP100_IMAGE, PAGE_IMAGE, EXTERNAL
}
