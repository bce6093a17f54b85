/*
 * Checks LauncherActivity as a user meets it. It covers the four tabs and the pager kept in step,
 * the drawer opening from the menu button, and the row that switches recording. It also covers the
 * rows that jump to tabs, the share and rate rows, and back. The other screen tests share the
 * static helpers start, drawerRow and tapDrawerRow.
 */
package com.norvefen.bit.auto.call.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    static LauncherActivity start() {
        // setup runs the life cycle through to visible, so the views and fragments exist when the
        // test starts.
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /** The text of drawer row i, as the drawer's adapter shows it. */
    static String drawerRow(LauncherActivity activity, int i) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Builds a new row from the adapter, so the text follows the adapter's current data.
        View row = drawer.getAdapter().getView(i, null, drawer);
        return ((TextView) row.findViewById(R.id.current_sliding_text)).getText().toString();
    }

    static void tapDrawerRow(LauncherActivity activity, int i) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Calls the drawer's click listener directly, then idles the looper so any work the click
        // posted to the main thread has run.
        drawer.performItemClick(null, i, i);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startShowsFourTabsOverThePagerOnTheDefaultTheme() {
        LauncherActivity activity = start();
        // The action bar must be hidden after start.
        assertFalse(activity.getActionBar().isShowing());
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        String[] titles = {"All Calls", "Recording", "Themes", "Contacts"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Choosing a tab moves the pager, and moving the pager chooses the tab, so both directions
        // are checked.
        tabHost.setCurrentTab(3);
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabHost.getCurrentTab());
        // rootRl is static on LauncherActivity; with no theme chosen, its background is
        // R.drawable.background.
        assertEquals(R.drawable.background, shadowOf(LauncherActivity.rootRl.getBackground()).getCreatedFromResId());
    }

    @Test
    public void drawerRowsToggleRecordingSwitchTabsShareAndRate() {
        LauncherActivity activity = start();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.btn_menu).performClick();
        // Gives the drawer's opening slide a second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawerLayout.computeScroll(); // the frame that ends the drawer's slide
        ShadowLooper.idleMainLooper();
        assertTrue(drawerLayout.isDrawerOpen(activity.findViewById(R.id.left_drawer)));

        // With recording on by default, the row offers "Disable"; tapping it stores false, and the
        // label becomes "Enable".
        assertEquals("Disable", drawerRow(activity, 1));
        tapDrawerRow(activity, 1);
        assertFalse(activity.getSharedPreferences(Util.AUDIO_RECORDER_PREF, Context.MODE_PRIVATE)
                .getBoolean(Util.AUDIO_RECORDER_STATUS_KEY, true));
        assertEquals("Enable", drawerRow(activity, 1));

        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Maps a drawer row to a tab: row 2 goes to Recording (1), row 3 to Contacts (3) and row 4
        // to Themes (2). Entries 0 and 1 fill the places of rows not tapped here, so the row
        // number can index the array directly.
        int[] tabOfRow = {0, 0, 1, 3, 2};
        for (int row = 2; row <= 4; row++) {
            tapDrawerRow(activity, row);
            assertEquals(tabOfRow[row], tabHost.getCurrentTab());
            assertEquals(tabOfRow[row], pager.getCurrentItem());
        }

        tapDrawerRow(activity, 5);
        // The share row wraps an ACTION_SEND intent in a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tapDrawerRow(activity, 6);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rate row opens this package's store page through the market scheme.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
    }

    @Test
    public void rateMeWithoutAMarketAppShowsAToast() {
        LauncherActivity activity = start();
        // checkActivities(true) makes startActivity throw when no activity handles the intent, as
        // on a phone with no store app; the row then shows a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        tapDrawerRow(activity, 6);
        // The leading space is part of the toast text.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithAnEmptyBackStackFinishesThroughTheAdManager() {
        LauncherActivity activity = start();
        // With nothing on the back stack, back must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
