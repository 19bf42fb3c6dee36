/*
 * Holds one page row: plain accessors for each column, plus helpers that resolve the translated
 * title and content through CommonHelper.translate and decode the local image through
 * CommonHelper.loadImage.
 */
package com.dratarel.cityguide.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.dratarel.cityguide.utils.CommonHelper;

/**
 * A document of a category, opened by its slug.
 */
public class Page {

    private Long id;
    private Long categoryId;
    private String slug;
    private String title;
    private String content;
    /**
     * Names a local file resolved through JsonDataImporter's temp-file path; null or empty means
     * no image.
     */
    private String image;
    private String externalImageUrl;

    public Page(Long id, Long categoryId, String slug, String title, String content, String image, String externalImageUrl) {
        this.id = id;
        this.categoryId = categoryId;
        this.slug = slug;
        this.title = title;
        this.content = content;
        this.image = image;
        this.externalImageUrl = externalImageUrl;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public Long getCategoryId() { return categoryId; }
    public void setCategoryId(Long categoryId) { this.categoryId = categoryId; }

    public String getSlug() { return slug; }
    public void setSlug(String slug) { this.slug = slug; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public String getExternalImageUrl() { return externalImageUrl; }
    public void setExternalImageUrl(String externalImageUrl) { this.externalImageUrl = externalImageUrl; }

    /**
     * Unlike getTitle(), which returns the stored column as is, this picks lang's text and falls
     * back to defaultLang's; a title that is not JSON, such as "Historia", comes back unchanged.
     */
    public String getTitle(String lang, String defaultLang) { return CommonHelper.translate(title, lang, defaultLang); }
    public String getContent(String lang, String defaultLang) { return CommonHelper.translate(content, lang, defaultLang); }

    /**
     * Decodes only the local file named by image; externalImageUrl is not read here, so a page
     * with only an external URL yields null.
     */
    public Bitmap getImage(Context context) { return CommonHelper.loadImage(context, image); }
}
