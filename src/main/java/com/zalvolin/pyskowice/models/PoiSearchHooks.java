/*
 * Titles the search screen with the name of the category set as the helper's search scope, rather
 * than one taken from an intent extra.
 */
package com.zalvolin.pyskowice.models;

import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.models.Category;
import com.dratarel.cityguide.utils.ActivityHooks;
import com.dratarel.cityguide.utils.CommonHelper;

public class PoiSearchHooks extends ActivityHooks {

    public void onInit(BaseActivity activity, CommonHelper helper) {
        Long categoryId = helper.getSearchScopeId();

        // A null or zero scope, or an id with no stored category, leaves the title unchanged.
        if (categoryId != null && categoryId != 0l) {
            Category category = CommonHelper.categoryDao.loadByRowId(categoryId);
            if (category != null) {
                activity.setActivityName(category.getName(helper.getCurrentLanguage(),  helper.getDefaultLanguage()));
            }
        }
    }

    public void onResume(BaseActivity activity, CommonHelper helper) {

    }
}
