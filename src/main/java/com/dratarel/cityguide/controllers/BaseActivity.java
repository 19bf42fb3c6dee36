package com.dratarel.cityguide.controllers;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.utils.ActivityHooks;
import com.dratarel.cityguide.utils.CommonHelper;

/**
 * Base of every screen. The app part may add <packageName>.models.<Name>Hooks for a screen named
 * <Name>Activity; its onInit runs after the screen's onCreate, its onResume on every resume.
 */
public class BaseActivity extends FragmentActivity {

    protected CommonHelper commonHelper;
    protected ActivityHooks hooks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonHelper = new CommonHelper(this);
        setActivityName(getActivityNameString());
        String hooksName = getPackageName() + ".models."
                + getClass().getSimpleName().replace("Activity", "") + "Hooks";
        try {
            hooks = (ActivityHooks) Class.forName(hooksName).newInstance();
        } catch (Exception e) {
            // This screen has no hooks.
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (hooks != null) {
            hooks.onInit(this, commonHelper);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hooks != null) {
            hooks.onResume(this, commonHelper);
        }
    }

    public CommonHelper getHelper() {
        return commonHelper;
    }

    public void setActivityName(String name) {
        setTitle(name);
    }

    protected String getActivityNameString() {
        return getString(R.string.app_name);
    }
}
