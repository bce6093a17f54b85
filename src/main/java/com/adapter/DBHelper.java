/*
 * Stores call recordings in one SQLite table, recorder. Each row holds an auto-increment id, phone
 * number, call type, media URL, a caller-supplied time string and a date. Insert and update stamp
 * the date themselves. getAllData turns every row into a MyRecorderModel with the newest id first,
 * which is what AllCallsAdapter lists. Any upgrade drops the table and recreates it empty.
 */
package com.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "MyDBName2.db";
    public static final String RECORDER_TABLE_NAME = "recorder";
    public static final String CONTACTS_COLUMN_PHONE = "phone";
    public static final String RECORDER_COLUMN_ID = "id";
    public static final String RECORDER_COLUMN_PHONE_NUMBER = "phone_number";
    public static final String RECORDER_COLUMN_CALL_TYPES = "call_types";
    public static final String RECORDER_COLUMN_URL = "url";
    public static final String RECORDER_COLUMN_TIME = "current_time";
    public static final String RECORDER_COLUMN_DATE = "current_date";

    private HashMap hp;


    public DBHelper(Context context) {
        // Version 1; raising it makes onUpgrade run, which discards all stored rows.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the positional indexes 0 to 5 that getAllData reads. A new
        // column must go at the end, or those indexes must change.
        db.execSQL(
                "create table recorder " +
                        "(id integer primary key autoincrement, phone_number text,call_types text,url text, current_time text,current_date DATETIME DEFAULT CURRENT_TIMESTAMP )"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are lost on upgrade, but the media files themselves are not touched by this class.
        db.execSQL("DROP TABLE IF EXISTS recorder");
        onCreate(db);
    }

    public boolean insertRecorderRecord(String phone_number, String call_types, String url, String current_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(RECORDER_COLUMN_PHONE_NUMBER, phone_number);
        contentValues.put(RECORDER_COLUMN_CALL_TYPES, call_types);
        contentValues.put(RECORDER_COLUMN_URL, url);
        contentValues.put(RECORDER_COLUMN_TIME, current_time);
        // The date is set here as local time text, so the column's CURRENT_TIMESTAMP default is
        // not used by this insert.
        contentValues.put(RECORDER_COLUMN_DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        // insert returns -1 when the row could not be written. That value is not passed on, and
        // true is returned in every case.
        db.insert(RECORDER_TABLE_NAME, null, contentValues);
        return true;
    }

    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // id is an int, so concatenating it yields a plain numeric literal.
        return db.rawQuery("select * from recorder where id=" + id + "", null);
    }

    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, RECORDER_TABLE_NAME);
    }

    public boolean updateRecorderRecord(Integer id, String phone_number, String call_types, String url, String current_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(RECORDER_COLUMN_PHONE_NUMBER, phone_number);
        contentValues.put(RECORDER_COLUMN_CALL_TYPES, call_types);
        contentValues.put(RECORDER_COLUMN_URL, url);
        contentValues.put(RECORDER_COLUMN_TIME, current_time);
        contentValues.put(RECORDER_COLUMN_DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        // Matches at most one row, since id is the primary key. The date is restamped to now, so
        // an update also moves current_date.
        db.update(RECORDER_TABLE_NAME, contentValues, "id = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    public Integer deleteContact(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed: 1 when the id existed, 0 otherwise.
        return db.delete(RECORDER_TABLE_NAME,
                "id = ? ",
                new String[]{Integer.toString(id)});
    }

    /**
     * Appends to the list passed in rather than a new one and returns that same list, so callers
     * should pass an empty list to avoid duplicates.
     */
    public ArrayList<MyRecorderModel> getAllData(ArrayList<MyRecorderModel> myRecorderModels) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from recorder ORDER BY ID DESC", null);
        if (res.moveToFirst()) {
            do {
                Log.d("check", "id " + res.getInt(0));
                String tempSavePhoneId = "" + res.getInt(0);
                String tempPhoneNumber = res.getString(1);
                String tempCallTypes = res.getString(2);
                String tempMediaUrl = res.getString(3);
                String tempCurrentTime = res.getString(4);
                String tempCurrentDate = res.getString(5);
                myRecorderModels.add(new MyRecorderModel(tempSavePhoneId, tempPhoneNumber, tempCallTypes, tempMediaUrl, tempCurrentTime, tempCurrentDate));
            } while (res.moveToNext());
            db.close();

        }
        res.close();
        return myRecorderModels;
    }
}
