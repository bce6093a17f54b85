/*
 * Builds one list row per ContactModel showing name and number, an enabled or disabled recording
 * icon taken from the model's flag, and the contact photo loaded by Picasso or a placeholder. Rows
 * are recycled through a view holder stored as the row's tag, so every field is set again on each
 * bind.
 */
package com.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norvefen.bit.auto.call.recorder.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
    /** Global variables **/
    private Activity activity;
    /**
     * Read by position on each bind, and getCount reports its size.
     */
    private ArrayList<ContactModel> contacts;
    LayoutInflater inflater;
    Typeface mRobotoTypeFace;
    private int height;
    private int width;

    /** constructor **/
    public ContactAdapter(Activity activity, ArrayList<ContactModel> contacts) {

        this.activity = activity;
        this.contacts = contacts;
        inflater = LayoutInflater.from(this.activity);
        mRobotoTypeFace = Typeface.createFromAsset(this.activity.getAssets(), "Roboto_Light_0.ttf");
        BitmapDrawable bd = (BitmapDrawable) this.activity.getResources().getDrawable(R.drawable.men_contact);
        // The photo target size is the placeholder bitmap's pixel size minus 30 in each dimension,
        // so a 150 by 150 placeholder gives 120 by 120.
        height = bd.getBitmap().getHeight() - 30;
        width = bd.getBitmap().getWidth() - 30;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the ContactModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder;
        // Only a fresh row is inflated and given a holder. A recycled row reuses the holder kept
        // in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_view_layout, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        mViewHolder.nameContact.setText(contacts.get(position).getContactName());
        mViewHolder.contactNumber.setText(contacts.get(position).getContactNumber());
        boolean callStatus = contacts.get(position).isContactRecordingStatus();
        if (callStatus) {
            mViewHolder.callRecordingStatus.setImageResource(R.drawable.recording_enable);
        } else {
            mViewHolder.callRecordingStatus.setImageResource(R.drawable.recording_disable);
        }

        String string_imageCheck = contacts.get(position).getContactImageUrl();
        // Both tests hold only for null, so the placeholder appears only when the model has no
        // URL. Any non-null string, even an empty one, is passed to Picasso.
        if ((TextUtils.isEmpty(string_imageCheck) && string_imageCheck == null)) {
            mViewHolder.contactCallerImage.setImageResource(R.drawable.men_contact);
        } else {
            Picasso.with(activity).load(Uri.parse(string_imageCheck)).resize(width, height).centerCrop().into(mViewHolder.contactCallerImage);
        }
        // Only the name gets the Roboto Light typeface; the number keeps the layout's font.
        mViewHolder.nameContact.setTypeface(mRobotoTypeFace);
        return convertView;
    }

    private class MyViewHolder {
        TextView nameContact;
        TextView contactNumber;
        CircleImageView contactCallerImage;
        ImageView callRecordingStatus;

        public MyViewHolder(View item) {
            nameContact = (TextView) item.findViewById(R.id.contact_user_name);
            contactNumber = (TextView) item.findViewById(R.id.contact_user_number);
            contactCallerImage = (CircleImageView) item.findViewById(R.id.profile_image);
            callRecordingStatus = (ImageView) item.findViewById(R.id.contact_recorder_status);
        }
    }
}
