/*
 * Checks that picking the blue swatch on the themes tab stores theme 1 and leaves the themes tab
 * current. It also checks that both tab pages and the launcher's root are repainted with
 * light_blue, and that a restarted launcher repaints itself from the stored value.
 */
package com.norvefen.bit.auto.call.recorder;

import static com.norvefen.bit.auto.call.recorder.LauncherActivityTest.tapDrawerRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThemesFragmentTest {

    /**
     * Returns the resource id that a view's background drawable was created from, as recorded by
     * Robolectric.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void swatchRecoloursThePagesAndTheLauncherAndSurvivesARestart() {
        LauncherActivity activity = LauncherActivityTest.start();
        tapDrawerRow(activity, 4);
        activity.fragments.get(2).getView().findViewById(R.id.theme_blue).performClick();
        ShadowLooper.idleMainLooper();

        // The default of 6 makes a missing value fail.
        assertEquals(1, activity.getSharedPreferences(Util.AUDIO_RECORDER_PREF, Context.MODE_PRIVATE)
                .getInt(Util.AUDIO_RECORDER_CURRENT_THEME, 6));
        assertEquals(2, ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(R.drawable.light_blue, background(activity.fragments.get(2).getView().findViewById(R.id.rootRl)));
        assertEquals(R.drawable.light_blue, background(activity.fragments.get(1).getView().findViewById(R.id.rootRl)));
        assertEquals(R.drawable.light_blue, background(LauncherActivity.rootRl));

        // LauncherActivity.rootRl is static and is checked again after a fresh start, so the
        // colour must come from the stored theme.
        LauncherActivityTest.start();
        assertEquals(R.drawable.light_blue, background(LauncherActivity.rootRl));
    }
}
