/*
 * Sets the categories screen's title when it starts. A missing or zero "categoryId" extra gives
 * the fixed label "Miejsca", and any other id gives that category's name in the current language.
 */
package com.zalvolin.pyskowice.models;

import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.models.Category;
import com.dratarel.cityguide.utils.ActivityHooks;
import com.dratarel.cityguide.utils.CommonHelper;

public class CategoriesHooks extends ActivityHooks {

    public void onInit(BaseActivity activity, CommonHelper helper) {

        Long categoryId = activity.getIntent().getLongExtra("categoryId", 0l);
        if (categoryId == 0l) {
            activity.setActivityName("Miejsca");
        } else {
            Category category = CommonHelper.categoryDao.loadByRowId(categoryId);
            // An id with no stored category leaves the title unchanged.
            if (category != null) {
                activity.setActivityName(category.getName(helper.getCurrentLanguage(),helper.getDefaultLanguage()));
            }
        }

    }

    public void onResume(BaseActivity activity, CommonHelper helper) {

    }
}
