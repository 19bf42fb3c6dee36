/*
 * Titles the details screen from whichever id extra it was opened with. The ids are checked in a
 * fixed order (poiId, then top100Id, then eventId), and each counts as absent when it is 0. A
 * point of interest shows its category's name, top 100 shows a fixed label and an event shows the
 * events string.
 */
package com.zalvolin.pyskowice.models;

import android.content.Intent;

import com.zalvolin.pyskowice.R;
import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.models.Category;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.utils.ActivityHooks;
import com.dratarel.cityguide.utils.CommonHelper;

public class LocationDetailsHooks extends ActivityHooks {

    public void onInit(BaseActivity activity, CommonHelper helper) {
        Intent i = activity.getIntent();
        long poiId = i.getLongExtra("poiId", 0l);
        long top100Id = i.getLongExtra("top100Id", 0l);
        long eventId = i.getLongExtra("eventId", 0l);

        if (poiId != 0l) {
            Poi poi  = CommonHelper.poiDao.loadByRowId(poiId);
            // A missing point of interest or category leaves the title unchanged, as does having
            // none of the three ids.
            if (poi != null) {
                Category category = CommonHelper.categoryDao.loadByRowId(poi.getCategoryId());
                if (category != null) {
                    activity.setActivityName(category.getName(helper.getCurrentLanguage(),  helper.getDefaultLanguage()));
                }
            }
        } else if (top100Id != 0l) {
            activity.setActivityName("Top 100");
        } else if (eventId != 0l){
            activity.setActivityName(activity.getString(R.string.events));
        }
    }

    public void onResume(BaseActivity activity, CommonHelper helper) {

    }
}
