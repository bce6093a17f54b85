/*
 * Builds the rows of a sliding menu from SlidingMenuModel items, each giving a label, an icon
 * resource and an id that doubles as the row's view type. Id 0 rows use one layout and id 1 rows
 * another. A view type count of 2 tells the list to recycle rows only within the same type. Every
 * row's text is set black in Roboto Light, and its icon is applied as the image view's background.
 */
package com.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvefen.bit.auto.call.recorder.R;
import com.norvefen.bit.auto.call.recorder.SlidingMenuModel;

import java.util.ArrayList;

public class SlidingMenuAdapter extends BaseAdapter {
    //********Global*********//
    private Context context;
    private ArrayList<SlidingMenuModel> source;
    LayoutInflater inflaterOne;
    LayoutInflater inflaterTwo;
    Typeface mRobotoTypeFace;


    public SlidingMenuAdapter(Context mcontext, ArrayList<SlidingMenuModel>
            source) {
        this.context = mcontext;
        this.source = source;
        inflaterOne = LayoutInflater.from(context);
        inflaterTwo = LayoutInflater.from(context);
        mRobotoTypeFace = Typeface.createFromAsset(context.getAssets(), "Roboto_Light_0.ttf");

    }

    // return the size of items in an array
    @Override
    public int getCount() {
        // With no context, the menu reports no rows at all.
        return context != null ? source.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This count must match the ids in use: getItemViewType returns the id directly, so every
        // item id has to be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return source.get(position).getId();
    }

    /**
     * Converts density-independent pixels to pixels using the screen's density, so 10 at density
     * 2.0 gives 20; the cast drops any fraction.
     */
    int getPixel(int dip) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                r.getDisplayMetrics());
    }

    // Get the required view.
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MySlidingHolder mViewHolder;
        // The layout is chosen from the item id, which is also the view type, so a recycled row
        // always has the layout of its item. Both layouts must contain current_sliding_text and
        // current_sliding_icon.
        if (convertView == null && source.get(position).getId() == 0) {
            convertView = inflaterOne.inflate(R.layout.sliding_menu_layout, parent, false);
            mViewHolder = new MySlidingHolder(convertView);
            convertView.setTag(mViewHolder);
        } else if (convertView == null && source.get(position).getId() == 1) {
            convertView = inflaterOne.inflate(R.layout.sliding_menu_second_layout, parent, false);
            mViewHolder = new MySlidingHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            // Reached for each recycled row. The holder in its tag already points at that layout's
            // views.
            mViewHolder = (MySlidingHolder) convertView.getTag();
        }
        mViewHolder.mSlidingText.setText(source.get(position).getTextName());
        mViewHolder.mSlidingText.setTextColor(Color.BLACK);
        // Uses setBackgroundResource, so the icon fills the view's background rather than its
        // image source.
        mViewHolder.mSlidingLogo.setBackgroundResource(source.get(position).getResourceId());
        mViewHolder.mSlidingText.setTypeface(mRobotoTypeFace);
        return convertView;
    }

    private class MySlidingHolder {
        TextView mSlidingText;
        ImageView mSlidingLogo;

        public MySlidingHolder(View item) {
            mSlidingText = (TextView) item.findViewById(R.id.current_sliding_text);
            mSlidingLogo = (ImageView) item.findViewById(R.id.current_sliding_icon);
        }
    }
}
