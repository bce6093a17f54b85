/*
 * Checks the Contacts tab. It fills ContactsProvider with two name and number pairs and opens the
 * tab from the drawer. It then checks each row's name, number, photo and recording icon. Last, it
 * checks that turning recording off from the drawer shows the disabled icon. AllCallsFragmentTest
 * also uses addContacts.
 */
package com.norvefen.bit.auto.call.recorder;

import static com.norvefen.bit.auto.call.recorder.LauncherActivityTest.tapDrawerRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    /** Registers the contacts stand-in as the phone's provider, holding these name, number pairs. */
    static void addContacts(String... namesAndNumbers) {
        // Registered on the authority of Phone.CONTENT_URI, the URI that ContactFragment queries.
        Robolectric.setupContentProvider(ContactsProvider.class, Phone.CONTENT_URI.getAuthority());
        // The arguments come in pairs: an even index holds a name and the next index holds its
        // number. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            ContentValues contact = new ContentValues();
            contact.put(Phone.DISPLAY_NAME, namesAndNumbers[i]);
            contact.put(Phone.NUMBER, namesAndNumbers[i + 1]);
            // Each insert is one phone row, so the tab shows one row per pair, in insert order.
            RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, contact);
        }
    }

    static void assertRow(LauncherActivity activity, int i, String name, String number, int recordingIcon) {
        // Fragment 3 is the Contacts page; the test taps drawer row 3 first, so that page's view
        // has been made.
        ListView list = activity.fragments.get(3).getView().findViewById(R.id.contact_list);
        View row = list.getAdapter().getView(i, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.contact_user_name)).getText().toString());
        assertEquals(number, ((TextView) row.findViewById(R.id.contact_user_number)).getText().toString());
        // The inserted contacts have no photo, and the rows show men_contact.
        assertEquals(R.drawable.men_contact, shadowOf(((ImageView) row.findViewById(R.id.profile_image)).getDrawable()).getCreatedFromResId());
        assertEquals(recordingIcon, shadowOf(((ImageView) row.findViewById(R.id.contact_recorder_status)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void contactsTabListsThePhonesContactsWithTheRecordingSwitch() {
        addContacts("Alice", "+15550001", "Bob", "+15550002");
        LauncherActivity activity = LauncherActivityTest.start();
        tapDrawerRow(activity, 3);
        ListView list = activity.fragments.get(3).getView().findViewById(R.id.contact_list);
        assertEquals(2, list.getAdapter().getCount());
        // Recording is on by default, so both rows show recording_enable.
        assertRow(activity, 0, "Alice", "+15550001", R.drawable.recording_enable);
        assertRow(activity, 1, "Bob", "+15550002", R.drawable.recording_enable);

        // Drawer row 1 turns recording off, and the row built next shows recording_disable.
        tapDrawerRow(activity, 1);
        assertRow(activity, 1, "Bob", "+15550002", R.drawable.recording_disable);
    }
}
