/*
 * Opens each tab of the host and reads the rows its list shows. The two province-filtered tabs are
 * checked for their default, for a new pick, and for a fresh launch restoring that pick; the other
 * tabs are checked for their full row set. Every tab's list carries the same view id, so one
 * reader serves all five.
 */
package com.zaldato.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {
    /**
     * A fresh host is built per call; idling the main looper lets the work posted by the tab
     * switch finish before the tab's activity is returned.
     */
    static Activity openTab(int tab) {
        LicensePlate host = Robolectric.buildActivity(LicensePlate.class).setup().get();
        host.getTabHost().setCurrentTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return host.getCurrentActivity();
    }

    /**
     * Each list item is taken as a ready-formatted String line.
     */
    static List<String> lines(Activity screen) {
        ListView list = screen.findViewById(R.id.telephone_code_list_id);
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            lines.add((String) list.getItemAtPosition(i));
        }
        return lines;
    }

    /** Picks a province on a spinner tab, then checks that a new launch comes back to it. */
    private static void pickIsShownAndRestored(int tab, Class<?> screenClass, String firstShandongLine,
            String province, String firstLine) {
        Activity screen = openTab(tab);
        assertEquals(screenClass, screen.getClass());
        Spinner spinner = screen.findViewById(R.id.telephone_code_province_spinner_id);
        assertEquals("山东省", spinner.getSelectedItem());
        assertEquals(firstShandongLine, lines(screen).get(0));

        // Selects by the label's index in the adapter; idling afterwards lets the list refill
        // before it is read.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(province));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(firstLine, lines(screen).get(0));

        // The second launch is a new activity, so the province has to come back from state kept
        // outside it.
        Activity again = openTab(tab);
        assertEquals(province, ((Spinner) again.findViewById(R.id.telephone_code_province_spinner_id)).getSelectedItem());
        assertEquals(firstLine, lines(again).get(0));
    }

    @Test
    public void carPlatesListTheChosenProvinceAndRememberIt() {
        pickIsShownAndRestored(0, CarLicensePlate.class, "济南市  鲁A", "北京市", "北京市  京A");
    }

    @Test
    public void telephoneCodesListTheChosenProvinceAndRememberIt() {
        pickIsShownAndRestored(3, TelephoneCode.class, "菏泽  0530", "北京市", "北京  010");
    }

    @Test
    public void wjPlatesListEveryRow() {
        List<String> lines = lines(openTab(1));
        assertEquals(32, lines.size());
        assertTrue(lines.contains("山东省  WJ鲁"));
    }

    @Test
    public void armyPlatesListEveryRow() {
        List<String> lines = lines(openTab(2));
        assertEquals(10, lines.size());
        assertTrue(lines.contains("海军    （原海)   H"));
    }

    @Test
    public void provinceInfoListsEveryProvinceSortedByCapital() {
        List<String> lines = lines(openTab(4));
        assertEquals(34, lines.size());
        // Each line holds four parts split by newlines: name, short name, capital and region.
        assertTrue(lines.contains("山东省\n   简称：鲁\n   省会：济南\n   所属地区：华东"));
        for (int i = 1; i < lines.size(); i++) {
            // Part 2 is the capital line, and all such lines share one prefix, so comparing whole
            // parts orders by capital in String's code-unit order, not by pronunciation.
            String capital = lines.get(i).split("\n")[2];
            assertTrue(lines.get(i - 1).split("\n")[2].compareTo(capital) <= 0);
        }
    }
}
