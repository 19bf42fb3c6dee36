package com.dratarel.cityguide.utils;

import com.dratarel.cityguide.controllers.BaseActivity;

/**
 * Per-screen code of the app part. BaseActivity finds it by the screen's name.
 */
public abstract class ActivityHooks {

    public abstract void onInit(BaseActivity activity, CommonHelper helper);

    public abstract void onResume(BaseActivity activity, CommonHelper helper);
}
