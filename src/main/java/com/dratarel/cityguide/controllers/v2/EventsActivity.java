/*
 * Lists rows of the event table whose isMessage equals the "onlyMessages" extra, oldest start date
 * first, rendered by EventsAdapter. The same screen serves events (false, the default) and news
 * messages (true).
 */
package com.dratarel.cityguide.controllers.v2;

import android.os.Bundle;
import android.widget.ListView;

import com.dratarel.cityguide.adapters.EventsAdapter;
import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.models.EventDao;
import com.dratarel.cityguide.utils.CommonHelper;

/**
 * Lists the events, or the news messages with "onlyMessages", by start date.
 */
public class EventsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows whose isMessage is NULL match neither value, since SQL equality never matches NULL.
        boolean onlyMessages = getIntent().getBooleanExtra("onlyMessages", false);
        ListView list = new ListView(this);
        list.setAdapter(new EventsAdapter(this, CommonHelper.eventDao.queryBuilder()
                .where(EventDao.Properties.IsMessage.eq(onlyMessages))
                .orderAsc(EventDao.Properties.StartDate).list(), commonHelper));
        setContentView(list);
    }
}
