/*
 * Checks the All Calls tab from end to end. It stores two recordings, one from a contact and one
 * from a number no contact has, and gives each a length in ShadowMediaPlayer. It then starts the
 * launcher and checks each row's name, length, date format and icons. Last, it checks that a tap
 * starts MusicPlayerActivity with the index and the list. MusicPlayerActivityTest reuses
 * startWithTwoCalls and tapRecording.
 */
package com.norvefen.bit.auto.call.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.DBHelper;
import com.adapter.MyRecorderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AllCallsFragmentTest {
    static final String CONTACT_NUMBER = "+15550001";
    static final String OTHER_NUMBER = "+15550002";

    /**
     * Stores an incoming call from a contact (01:02:03 long), then an outgoing call to a number
     * that no contact has (5 s long), and starts the launcher on the All Calls tab.
     */
    static LauncherActivity startWithTwoCalls() {
        // The contact is registered before the launcher starts, so the row for this number can
        // show the contact's name.
        ContactFragmentTest.addContacts("Alice", CONTACT_NUMBER);
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertRecorderRecord(CONTACT_NUMBER, Util.AUDIO_RECORDER_INCOMING_CALL, "/calls/1.3gp", "10:00:00");
        db.insertRecorderRecord(OTHER_NUMBER, Util.AUDIO_RECORDER_OUTGOING_CALL, "/calls/2.mp4", "11:00:00");
        // MediaInfo takes a length and a preparation delay. 3,723,000 ms is 1 h 2 min 3 s, which
        // the row shows as 01:02:03.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/calls/1.3gp"), new ShadowMediaPlayer.MediaInfo(3723000, 0));
        // 5000 ms shows as 00:00:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/calls/2.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        return LauncherActivityTest.start();
    }

    /** Taps row i of the All Calls list and returns the intent that it starts. */
    static Intent tapRecording(LauncherActivity activity, int i) {
        // Fragment 0 is the All Calls page, and getView returns the view its onCreateView built.
        ListView list = activity.fragments.get(0).getView().findViewById(R.id.all_calls_list);
        // With no view, position i and id i, this calls the list's click listener directly.
        list.performItemClick(null, i, i);
        // Takes the intent the fragment passed to startActivity; Robolectric does not create the
        // activity it names.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertRow(ListView list, int i, String name, String length, int callIcon) {
        // Asks the adapter for a new row rather than reading the list's children, so the check
        // does not depend on layout.
        View row = list.getAdapter().getView(i, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.name_contact)).getText().toString());
        assertEquals(length, ((TextView) row.findViewById(R.id.media_time)).getText().toString());
        // Only the format of the date is checked, since the stored date depends on when the insert
        // ran.
        assertTrue(((TextView) row.findViewById(R.id.call_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(callIcon, shadowOf(((ImageView) row.findViewById(R.id.call_status_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.men_contact, shadowOf(((ImageView) row.findViewById(R.id.user_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listsRecordingsNewestFirstAndATapOpensThePlayerOnIt() {
        LauncherActivity activity = startWithTwoCalls();
        ListView list = activity.fragments.get(0).getView().findViewById(R.id.all_calls_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the later insert, the outgoing call to a number no contact has, so the number
        // itself stands as the name.
        assertRow(list, 0, OTHER_NUMBER, "00:00:05", R.drawable.outgoing_call);
        assertRow(list, 1, "Alice", "01:02:03", R.drawable.incoming_call);

        Intent intent = tapRecording(activity, 1);
        assertEquals(MusicPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Index 1 picks the contact's recording, and the list in the intent has the same order as
        // the rows.
        assertEquals(1, intent.getIntExtra("currentselectedid", -1));
        ArrayList<MyRecorderModel> recordings = (ArrayList<MyRecorderModel>) intent.getSerializableExtra("myarraylist");
        assertEquals(CONTACT_NUMBER, recordings.get(1).getPhoneNumber());
    }
}
