/*
 * Gives the notifications screen the powiadomienia string resource as its title when it starts;
 * onResume does nothing.
 */
package com.zalvolin.pyskowice.models;

import com.zalvolin.pyskowice.R;
import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.utils.ActivityHooks;
import com.dratarel.cityguide.utils.CommonHelper;

public class NotificationsHooks extends ActivityHooks {

    public void onInit(BaseActivity activity, CommonHelper helper) {
        activity.setActivityName(activity.getString(R.string.powiadomienia));
    }

    public void onResume(BaseActivity activity, CommonHelper helper) {

    }
}
