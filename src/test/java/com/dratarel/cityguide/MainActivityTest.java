/*
 * Checks that the six main-menu entries open screens whose titles follow menu order, from Miejsca
 * to Powiadomienia.
 */
package com.dratarel.cityguide;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends ScreenTest {

    @Test
    public void eachEntryOpensItsScreenWithItsTitle() throws Exception {
        List<String> titles = new ArrayList<String>();
        for (int entry = 0; entry < 6; entry++) {
            // Each open starts a fresh MainActivity, so every entry is tried on its own.
            titles.add(open(entry).getTitle().toString());
        }
        assertEquals(Arrays.asList("Miejsca", "Wydarzenia", "Aktualności", "Planer", "Szukaj", "Powiadomienia"), titles);
    }
}
