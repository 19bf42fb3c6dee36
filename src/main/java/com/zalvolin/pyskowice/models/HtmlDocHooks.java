/*
 * Titles the HTML page screen by looking up the page whose slug equals the "htmlDocName" extra and
 * showing its title in the current language.
 */
package com.zalvolin.pyskowice.models;

import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.models.PageDao;
import com.dratarel.cityguide.models.Page;
import com.dratarel.cityguide.utils.ActivityHooks;
import com.dratarel.cityguide.utils.CommonHelper;

import java.util.List;

public class HtmlDocHooks extends ActivityHooks {

    public void onInit(BaseActivity activity, CommonHelper helper) {
        String docName = activity.getIntent().getStringExtra("htmlDocName");
        List<Page> pages = CommonHelper.pageDao.queryBuilder().where(PageDao.Properties.Slug.eq(docName)).list();
        // With several matches, the first in the query result is used; with none, the slug itself
        // becomes the title.
        if (pages.size() > 0) {
            Page p = pages.get(0);
            String title =  p.getTitle(helper.getCurrentLanguage(), helper.getDefaultLanguage());
            activity.setActivityName(title);
        } else {
            activity.setActivityName(docName);
        }



    }

    public void onResume(BaseActivity activity, CommonHelper helper) {

    }
}
