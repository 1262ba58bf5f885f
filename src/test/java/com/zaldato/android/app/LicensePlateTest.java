/*
 * Builds the tabbed host activity afresh for each test and checks its five tabs and what each
 * options menu item does. Items are picked through the window's options panel, as a tap would pick
 * them.
 */
package com.zaldato.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicensePlateTest {
    private final LicensePlate host = Robolectric.buildActivity(LicensePlate.class).setup().get();

    /**
     * Fails the test when the window reports that the item was not handled.
     */
    private void pickMenuItem(int id) {
        assertTrue(host.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
    }

    @Test
    public void launchShowsFiveLabelledTabsAndRunsTheCarTab() {
        TabWidget tabs = host.getTabHost().getTabWidget();
        assertEquals(5, tabs.getTabCount());
        String[] labels = {"车牌", "武警车牌", "军车车牌", "电话区号", "省份信息"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
            assertNotNull(((ImageView) tabs.getChildTabViewAt(i).findViewById(android.R.id.icon)).getDrawable());
        }
        // The first tab's activity is the one running right after launch.
        assertEquals(CarLicensePlate.class, host.getCurrentActivity().getClass());
    }

    @Test
    public void chinaMapOpensTheMap() {
        pickMenuItem(R.id.options_menu_china_map_id);
        // Robolectric records the started intent instead of launching it, so the map is built by
        // hand from that same intent.
        Intent intent = shadowOf((Activity) host).getNextStartedActivity();
        assertEquals(ChinaMap.class.getName(), intent.getComponent().getClassName());
        ChinaMap map = Robolectric.buildActivity(ChinaMap.class, intent).setup().get();
        // The image is taken as the first child of the content frame.
        ImageView image = (ImageView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.china, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aboutShowsThePopupWithTheAppName() {
        pickMenuItem(R.id.options_menu_about_id);
        // The about item shows a popup rather than starting an activity, so the popup is fetched
        // from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(R.style.Animation_Popup, popup.getAnimationStyle());
        TextView name = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals("车牌查询", name.getText().toString());
    }

    @Test
    public void exitFinishesTheApp() {
        pickMenuItem(R.id.options_menu_exit_id);
        // Exit finishes the host, and isFinishing turns true at once.
        assertTrue(host.isFinishing());
    }
}
