package com.dratarel.cityguide.controllers.v2;

import com.dratarel.cityguide.controllers.BaseActivity;

/**
 * Has no content of its own; NotificationsHooks of the app part titles it.
 */
public class NotificationsActivity extends BaseActivity {
}
