package com.dratarel.cityguide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.dratarel.cityguide.controllers.v2.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends ScreenTest {

    @Test
    public void eachEntryOpensItsScreenWithItsTitle() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ListView list = list(main.findViewById(android.R.id.content));
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            list.performItemClick(list.getChildAt(i), i, 0);
            Activity screen = follow(main);
            titles.add(screen.getTitle().toString());
        }
        assertEquals(Arrays.asList("Miejsca", "Wydarzenia", "Aktualności", "Planer", "Szukaj", "Powiadomienia"), titles);
    }
}
