/*
 * Start screen listing six sections in a plain ListView. Clicking a row starts the Intent at the
 * same index of sections. Events and news both open EventsActivity, and the news entry adds
 * "onlyMessages".
 */
package com.dratarel.cityguide.controllers.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.controllers.BaseActivity;

/**
 * The start screen: a plain list of the guide's sections.
 */
public class MainActivity extends BaseActivity {

    /**
     * Built once in onCreate and indexed by list position, so it must keep the same order and
     * length as names.
     */
    protected Intent[] sections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sections = new Intent[] {
                new Intent(this, CategoriesActivity.class),
                new Intent(this, EventsActivity.class),
                new Intent(this, EventsActivity.class).putExtra("onlyMessages", true),
                new Intent(this, PlannerActivity.class),
                new Intent(this, PoiSearchActivity.class),
                new Intent(this, NotificationsActivity.class)
        };
        // names[i] labels sections[i]; adding a section means adding to both arrays at the same
        // index.
        String[] names = new String[] {
                getString(R.string.places), getString(R.string.events), getString(R.string.aktualnosci),
                getString(R.string.planner_activity), getString(R.string.search), getString(R.string.powiadomienia)
        };
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the ArrayAdapter over names, so it stays within sections
                // while both arrays have the same length.
                startActivity(sections[position]);
            }
        });
        setContentView(list);
    }
}
