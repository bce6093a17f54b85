package com.norvefen.bit.admanager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad library. It shows no ads; back finishes the activity, as it does
 * when no ad is shown.
 */
public class Admanager {
    public enum AdmanagerRequest {
        RequestActivity
    }

    public void setRequestCode(AdmanagerRequest requestCode) {
    }

    public void loadAds(Activity activity, ViewGroup bannerLayout, String bannerId, String fullPageId) {
    }

    public void onBackPressedAds(Activity activity) {
        activity.finish();
    }
}
