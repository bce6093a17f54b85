/*
 * Runs DBHelper against the Robolectric application database through a full life cycle. The steps
 * are two inserts, a read by id and a read of every row, an update, a delete repeated on a row
 * that is gone, and an upgrade that empties the table. Each step is checked through the row count
 * or a stored phone number.
 */
package com.adapter;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Reads one row by id. moveToFirst is needed because a new cursor sits before its first row,
     * and try-with-resources closes the cursor.
     */
    static String phoneNumberOf(DBHelper db, int id) {
        try (Cursor row = db.getData(id)) {
            row.moveToFirst();
            return row.getString(row.getColumnIndex(DBHelper.RECORDER_COLUMN_PHONE_NUMBER));
        }
    }

    @Test
    public void storesReadsUpdatesAndDeletesRecordings() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertRecorderRecord("+15550001", "incomming", "/calls/1.3gp", "10:00:00");
        db.insertRecorderRecord("+15550002", "outgoing", "/calls/2.mp4", "11:00:00");
        assertEquals(2, db.numberOfRows());
        // Ids start at 1 and follow the order of the inserts.
        assertEquals("+15550001", phoneNumberOf(db, 1));

        ArrayList<MyRecorderModel> all = db.getAllData(new ArrayList<MyRecorderModel>());
        // getAllData returns the newest row first, so the second insert comes back at index 0.
        assertEquals("+15550002", all.get(0).getPhoneNumber());
        assertEquals("/calls/1.3gp", all.get(1).getMediaUrl());

        db.updateRecorderRecord(1, "+15550003", "outgoing", "/calls/3.mp4", "12:00:00");
        assertEquals("+15550003", phoneNumberOf(db, 1));
        // deleteContact returns how many rows it removed: 1 the first time and 0 once the row is
        // gone.
        assertEquals(1, (int) db.deleteContact(2));
        assertEquals(0, (int) db.deleteContact(2));
        assertEquals(1, db.numberOfRows());

        // A raised schema version drops the table and creates it anew.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.numberOfRows());
    }
}
