/*
 * Drives the recording tab end to end under Robolectric. The switch is flipped first from the
 * page's own image and then from the drawer, the two spinners are set, and a fresh launcher is
 * started to confirm that the choices persist and reach MyRecorder. The page, the drawer and the
 * recorder share state only through the Util.AUDIO_RECORDER_PREF preferences file, so each step
 * checks that file as well as the views.
 */
package com.norvefen.bit.auto.call.recorder;

import static com.norvefen.bit.auto.call.recorder.LauncherActivityTest.drawerRow;
import static com.norvefen.bit.auto.call.recorder.LauncherActivityTest.tapDrawerRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordingSettingFragmentTest {

    /**
     * Checks both halves of the switch: the label text, and the drawable resource the status image
     * was created from, which Robolectric's drawable shadow records.
     */
    static void assertSwitchShows(View page, String text, int image) {
        assertEquals(text, ((TextView) page.findViewById(R.id.enable_call_recording_text)).getText().toString());
        assertEquals(image, shadowOf(((ImageView) page.findViewById(R.id.call_recording_status_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recordingTabFlipsTheSwitchAndStoresSourceAndFormatForTheRecorder() {
        LauncherActivity activity = LauncherActivityTest.start();
        SharedPreferences preferences = activity.getSharedPreferences(Util.AUDIO_RECORDER_PREF, Context.MODE_PRIVATE);
        // Row 2 of the drawer opens the recording tab, whose page sits at index 1 of the
        // activity's fragments.
        tapDrawerRow(activity, 2);
        View page = activity.fragments.get(1).getView();
        assertSwitchShows(page, "Disable Call Recording", R.drawable.disable);

        page.findViewById(R.id.call_recording_status_iv).performClick();
        // With a default of true, this passes only if the click actually wrote false.
        assertFalse(preferences.getBoolean(Util.AUDIO_RECORDER_STATUS_KEY, true));
        assertSwitchShows(page, "Enable Call Recording", R.drawable.enable);
        // The drawer's switch row mirrors the stored value, so it now offers to enable again.
        assertEquals("Enable", drawerRow(activity, 1));

        // The drawer's switch, used on this tab, rebuilds the page from the stored value.
        tapDrawerRow(activity, 1);
        assertTrue(preferences.getBoolean(Util.AUDIO_RECORDER_STATUS_KEY, true));
        // The page is fetched again because the drawer switch rebuilt it, and the earlier view is
        // no longer the one shown.
        page = activity.fragments.get(1).getView();
        assertSwitchShows(page, "Disable Call Recording", R.drawable.disable);

        ((Spinner) page.findViewById(R.id.audio_source_spinner)).setSelection(1);
        ((Spinner) page.findViewById(R.id.audio_format_spinner)).setSelection(1);
        // Spinner selections reach their listeners through posted messages, so the looper must run
        // before the preferences hold the new values.
        ShadowLooper.idleMainLooper();
        // Position 1 of the source spinner is stored as VOICE CALL, and position 1 of the format
        // spinner as MP4.
        assertEquals("VOICE CALL", preferences.getString(Util.AUDIO_RECORDER_AUDIO_SOURCE_KEY, null));
        assertEquals("MP4", preferences.getString(Util.AUDIO_RECORDER_AUDIO_FORMAT_KEY, null));

        // Reopened, the page shows the saved choices and keeps them.
        activity = LauncherActivityTest.start();
        tapDrawerRow(activity, 2);
        page = activity.fragments.get(1).getView();
        // The new page starts from the saved source, and building it must not overwrite the stored
        // strings with defaults.
        assertEquals(1, ((Spinner) page.findViewById(R.id.audio_source_spinner)).getSelectedItemPosition());
        assertEquals("VOICE CALL", preferences.getString(Util.AUDIO_RECORDER_AUDIO_SOURCE_KEY, null));
        assertEquals("MP4", preferences.getString(Util.AUDIO_RECORDER_AUDIO_FORMAT_KEY, null));

        // MyRecorder reads the same preferences: MP4 picks the file extension and VOICE CALL the
        // MediaRecorder source, which is read back through the shadow of its myRecorder field.
        MyRecorder recorder = new MyRecorder(activity);
        recorder.startRecording();
        assertTrue(MyRecorder.outputFile.startsWith(Util.OUTPUT_FILE_PATH + "/"));
        assertTrue(MyRecorder.outputFile.endsWith(Util.AUDIO_RECORDER_FILE_EXT_MP4));
        MediaRecorder audio = ReflectionHelpers.getField(recorder, "myRecorder");
        assertEquals(MediaRecorder.AudioSource.VOICE_CALL, shadowOf(audio).getAudioSource());
    }
}
