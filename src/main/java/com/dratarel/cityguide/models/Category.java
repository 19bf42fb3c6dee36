/*
 * Plain greenDAO entity for a category row. getName(lang, defaultLang) passes the stored name
 * through CommonHelper.translate, and getImage(Context) loads the stored image through
 * CommonHelper.loadImage.
 */
package com.dratarel.cityguide.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.dratarel.cityguide.utils.CommonHelper;

/**
 * A place category; categoryId is its parent (0 = top level).
 */
public class Category {

    private Long id;
    private Long categoryId;
    /**
     * When positive, opening this category in CategoriesActivity shows the referenced category's
     * children instead of its own.
     */
    private Long referenceCategoryId;
    private String name;
    private String image;

    /**
     * Argument order follows the schema's property order, id first, as the generated DAO builds
     * rows that way.
     */
    public Category(Long id, Long categoryId, Long referenceCategoryId, String name, String image) {
        this.id = id;
        this.categoryId = categoryId;
        this.referenceCategoryId = referenceCategoryId;
        this.name = name;
        this.image = image;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public Long getCategoryId() { return categoryId; }
    public void setCategoryId(Long categoryId) { this.categoryId = categoryId; }

    public Long getReferenceCategoryId() { return referenceCategoryId; }
    public void setReferenceCategoryId(Long referenceCategoryId) { this.referenceCategoryId = referenceCategoryId; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public String getName(String lang, String defaultLang) { return CommonHelper.translate(name, lang, defaultLang); }
    public Bitmap getImage(Context context) { return CommonHelper.loadImage(context, image); }
}
