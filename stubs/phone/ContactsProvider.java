package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts). It keeps the
 * contacts inserted into it (display_name, data1 for the number, photo_uri) and answers the
 * phone lookup by number and the phone listing from them. The start and the tests register it
 * with Robolectric; the app's manifest does not.
 */
public class ContactsProvider extends ContentProvider {
    private final List<ContentValues> contacts = new ArrayList<ContentValues>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues contact = new ContentValues(values);
        contact.put(ContactsContract.Contacts._ID, contacts.size() + 1);
        contacts.add(contact);
        return ContentUris.withAppendedId(uri, contacts.size());
    }

    /** Answers PhoneLookup.CONTENT_FILTER_URI/number with the matching contacts, any other uri with all. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // This stub ignores selection, selectionArgs and sortOrder, unlike the Android contacts
        // provider, which filters and orders by them.
        boolean lookup = uri.getPathSegments().get(0).equals("phone_lookup");
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues contact : contacts) {
            if (lookup && !PhoneNumberUtils.compare(uri.getLastPathSegment(),
                    contact.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER))) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = contact.get(projection[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This stub deletes nothing and reports 0 rows, unlike the real provider, which removes
        // the matching contacts.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
