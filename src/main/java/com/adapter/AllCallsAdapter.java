/*
 * Builds one list row per call recording. getView reuses or inflates a row and opens the recording
 * with MediaPlayer only to read its duration. It looks up a display name and photo for the phone
 * number through getContactName and picks an incoming or outgoing icon from the call type. The
 * player is kept in a field only while one row is bound, and it is released before getView
 * returns.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norvefen.bit.auto.call.recorder.R;
import com.norvefen.bit.auto.call.recorder.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AllCallsAdapter extends BaseAdapter {
    /** Global variables **/
    private Activity activity;
    /**
     * Rows are read from this list by position on every bind, so getCount and getView follow
     * whatever it holds when the list is redrawn.
     */
    private ArrayList<MyRecorderModel> recordings;
    LayoutInflater inflater;
    Typeface mRobotoTypeFace;
    private MediaPlayer mp;
    private int height;
    private int width;

    /** constructor **/
    public AllCallsAdapter(Activity activity, ArrayList<MyRecorderModel> recordings) {

        this.activity = activity;
        this.recordings = recordings;
        inflater = LayoutInflater.from(this.activity);
        mRobotoTypeFace = Typeface.createFromAsset(this.activity.getAssets(), "Roboto_Light_0.ttf");
        BitmapDrawable bd = (BitmapDrawable) this.activity.getResources().getDrawable(R.drawable.men_contact);
        // Photos are resized to the placeholder drawable's pixel size minus 30 in each dimension
        // and then center-cropped. For example, a 150 by 150 bitmap gives 120 by 120.
        height = bd.getBitmap().getHeight() - 30;
        width = bd.getBitmap().getWidth() - 30;
    }

    /**
     * Queries the contacts PhoneLookup filter for the number and returns a two-slot array: slot 0
     * holds the display name and slot 1 the photo URI string. Only the first matching row is read.
     * With no match both slots stay null, and null itself is returned only when the query yields
     * no cursor.
     */
    public static String[] getContactName(Context context, String phoneNumber) {
        String[] mContactInfo = new String[2];
        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null);
        if (cursor != null) {
            int photo_idIdx = cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI);
            if (cursor.moveToFirst()) {
                mContactInfo[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                mContactInfo[1] = cursor.getString(photo_idIdx);
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
            return mContactInfo;
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return recordings.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model, so callers index recordings themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.myrecorderview, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        try {
            // The player is created just to call getDuration; create returns null when the media
            // cannot be prepared. Any exception here is swallowed, so the duration text of a
            // recycled row is then left unchanged.
            mp = MediaPlayer.create(activity, Uri.parse(recordings.get(position).getMediaUrl()));

            if (mp != null) {
                mViewHolder.media_time.setText(timeConverter(mp.getDuration()));
            } else {
                mViewHolder.media_time.setText("00:00:00");
            }
        } catch (Exception e) {
        }
        mViewHolder.call_time.setText(recordings.get(position).getCurrentDate());
        String[] check = getContactName(activity, recordings.get(position).getPhoneNumber());
        // Both tests hold only for a null name, so the phone number is shown only when no contact
        // matched. An empty name string would be shown as is.
        if ((TextUtils.isEmpty(check[0]) && check[0] == null)) {
            mViewHolder.nameContact.setText(recordings.get(position).getPhoneNumber());
        } else {
            mViewHolder.nameContact.setText(check[0]);
        }
        // The same rule applies to the photo: the placeholder is used only for a null URI, and
        // anything else goes to Picasso at the constructor's width and height.
        if ((TextUtils.isEmpty(check[1]) && check[1] == null)) {
            mViewHolder.userIconImage.setImageResource(R.drawable.men_contact);
        } else {
            Picasso.with(activity).load(Uri.parse(check[1])).resize(width, height).centerCrop().into(mViewHolder.userIconImage);
        }
        // Any call type other than the incoming constant, compared without case, gets the outgoing
        // icon.
        if ((recordings.get(position).getCallTypes().equalsIgnoreCase(Util.AUDIO_RECORDER_INCOMING_CALL))) {
            mViewHolder.callstatus.setImageResource(R.drawable.incoming_call);
        } else {
            mViewHolder.callstatus.setImageResource(R.drawable.outgoing_call);
        }
        // The player is freed here, and the next getView creates a new one.
        if (mp != null) {
            mp.reset();
            mp.release();
        }
        mViewHolder.nameContact.setTypeface(mRobotoTypeFace);
        return convertView;
    }

    private class MyViewHolder {
        TextView nameContact;
        CircleImageView userIconImage;
        TextView call_time;
        TextView media_time;
        ImageView callstatus;

        public MyViewHolder(View item) {
            nameContact = (TextView) item.findViewById(R.id.name_contact);
            call_time = (TextView) item.findViewById(R.id.call_time);
            media_time = (TextView) item.findViewById(R.id.media_time);
            callstatus = (ImageView) item.findViewById(R.id.call_status_iv);
            userIconImage = (CircleImageView) item.findViewById(R.id.user_icon);
        }
    }

    /**
     * Splits a millisecond duration into fields, and -1 yields 00:00:00. For 3,725,000 ms, 3725 s
     * mod 60 gives 5 seconds and 62 min mod 60 gives 2 minutes, with 1 hour, which prints as
     * 01:02:05. Hours wrap at 24, so 25 hours prints as 01.
     */
    public String timeConverter(int duration) {
        int seconds, minutes, hours;
        if (duration == -1) {
            seconds = 0;
            minutes = 0;
            hours = 0;
        } else {
            seconds = (duration / 1000) % 60;
            minutes = (duration / (1000 * 60)) % 60;
            hours = (duration / (1000 * 60 * 60)) % 24;
        }
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
