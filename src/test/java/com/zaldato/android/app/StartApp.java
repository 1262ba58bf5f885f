package com.zaldato.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in the test host (README: mvn test -Dtest=StartApp): opens each tab in turn and
 * prints its label and the lines its list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        LicensePlate host = Robolectric.buildActivity(LicensePlate.class).setup().get();
        TabHost tabHost = host.getTabHost();
        for (int tab = 0; tab < tabHost.getTabWidget().getTabCount(); tab++) {
            tabHost.setCurrentTab(tab);
            // Running the queued main-thread work lets the tab's activity start and fill its list
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            TextView label = tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(android.R.id.title);
            System.out.println("== " + label.getText());
            // Every tab is expected to show its rows in a list with this id; a tab without one
            // would give null here.
            ListView list = host.getCurrentActivity().findViewById(R.id.telephone_code_list_id);
            for (int line = 0; line < list.getCount(); line++) {
                System.out.println(list.getItemAtPosition(line));
            }
        }
    }
}
