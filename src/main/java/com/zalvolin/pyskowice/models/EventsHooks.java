/*
 * Titles the events screen from its "onlyMessages" extra. True picks the aktualnosci string
 * resource, while false or a missing extra picks the events one, and onResume does nothing.
 */
package com.zalvolin.pyskowice.models;

import com.zalvolin.pyskowice.R;
import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.utils.ActivityHooks;
import com.dratarel.cityguide.utils.CommonHelper;

public class EventsHooks extends ActivityHooks {

    public void onInit(BaseActivity activity, CommonHelper helper) {
        Boolean onlyMessages = activity.getIntent().getBooleanExtra("onlyMessages", false);
        if (onlyMessages) {
            activity.setActivityName(activity.getString(R.string.aktualnosci));
        } else {
            activity.setActivityName(activity.getString(R.string.events));
        }
    }

    public void onResume(BaseActivity activity, CommonHelper helper) {

    }
}
