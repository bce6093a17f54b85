/*
 * Builds the Contacts tab. It reads every phone-number row from the contacts provider into a
 * ContactModel and shows the rows with ContactAdapter. Each row carries the value of the recording
 * switch as it was read when this view was made.
 */
package com.norvefen.bit.auto.call.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.adapter.ContactAdapter;
import com.adapter.ContactModel;

import java.util.ArrayList;

/**
 * Lists the phone's contacts. Each row's recording icon follows the app's recording switch, read
 * each time the view is made.
 */
public class ContactFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        SharedPreferences mSharedPreferences = getActivity().getApplicationContext().getSharedPreferences(Util.AUDIO_RECORDER_PREF, Context.MODE_PRIVATE);
        // Recording counts as on until the switch is stored as false.
        boolean mRecorderStatus = mSharedPreferences.getBoolean(Util.AUDIO_RECORDER_STATUS_KEY, true);

        ArrayList<ContactModel> mContactArrayList = new ArrayList<ContactModel>();
        // The order of this projection sets the column indexes 0 to 3 used below: id, number,
        // display name, photo URI. The null selection and sort order take every row, in the
        // provider's order.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI},
                null, null, null);
        // The query can return null; the list then stays empty and the tab shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Phone.CONTENT_URI gives one row per phone number, so a contact with two numbers
                // shows up twice.
                mContactArrayList.add(new ContactModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), mRecorderStatus));
            }
            // The cursor is closed only after the loop has read every row into the list.
            cursor.close();
        }
        ListView mListView = (ListView) rootView.findViewById(R.id.contact_list);
        mListView.setAdapter(new ContactAdapter(getActivity(), mContactArrayList));
        return rootView;
    }
}
