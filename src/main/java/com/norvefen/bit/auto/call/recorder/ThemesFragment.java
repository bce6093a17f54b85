/*
 * Lets the user pick one of six background themes and stores the choice as an index from 0 to 5
 * under the shared theme key. Each tap applies the background here, commits the index, then asks
 * LauncherActivity to rebuild its pages and change its own background. The stored index is read
 * once when the view is created, so the screen opens with the last theme chosen. setTheme uses the
 * same index-to-drawable table as RecordingSettingFragment.
 */
package com.norvefen.bit.auto.call.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ThemesFragment extends Fragment implements View.OnClickListener {
    RelativeLayout rootRl;
    /**
     * These are six tap targets, and the index each one stores is fixed in onClick rather than
     * taken from its name: themeBlue 1, themeLightBrown 2, themeLightGreen 3,
     * themeLightHeadedOrange 4, themeMagenta 5, themeDefault 0.
     */
    ImageView themeBlue, themeLightBrown, themeLightGreen, themeLightHeadedOrange, themeMagenta, themeDefault;
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor editor;
    private LauncherActivity mLauncherActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theme, container, false);
        mLauncherActivity = (LauncherActivity) getActivity();
        mSharedPreferences=getActivity().getApplicationContext().getSharedPreferences(Util.AUDIO_RECORDER_PREF, Context.MODE_PRIVATE);
        // One editor is kept for the fragment's life, and each put in onClick is followed by
        // commit().
        editor=mSharedPreferences.edit();
        rootRl=(RelativeLayout)rootView.findViewById(R.id.rootRl);
        themeBlue=(ImageView)rootView.findViewById(R.id.theme_blue);
        themeLightBrown=(ImageView)rootView.findViewById(R.id.theme_light_brown_pink);
        themeLightGreen=(ImageView)rootView.findViewById(R.id.theme_light_shadow_yellow);
        themeLightHeadedOrange=(ImageView)rootView.findViewById(R.id.theme_light_haded_orange);
        themeMagenta=(ImageView)rootView.findViewById(R.id.theme_magenta);
        themeDefault=(ImageView)rootView.findViewById(R.id.theme_default);

        themeBlue.setOnClickListener(this);
        themeLightBrown.setOnClickListener(this);
        themeLightGreen.setOnClickListener(this);
        themeLightHeadedOrange.setOnClickListener(this);
        themeMagenta.setOnClickListener(this);
        themeDefault.setOnClickListener(this);

        // A missing key reads as 0, the default background.
        int theme=mSharedPreferences.getInt(Util.AUDIO_RECORDER_CURRENT_THEME, 0);
        setTheme(theme);
        return rootView;
    }

    /**
     * Indexes outside 0–5 fall back to the default background, so an unknown stored value still
     * draws something.
     */
    public void setTheme(int theme){
        if(theme==0){
            rootRl.setBackgroundResource(R.drawable.background);
        }else if(theme==1){
            rootRl.setBackgroundResource(R.drawable.light_blue);
        }else if(theme==2){
            rootRl.setBackgroundResource(R.drawable.light_brown);
        }else if(theme==3){
            rootRl.setBackgroundResource(R.drawable.light_green);
        }else if(theme==4){
            rootRl.setBackgroundResource(R.drawable.light_red);
        }else if(theme==5){
            rootRl.setBackgroundResource(R.drawable.dark_magenta);
        }else{
            rootRl.setBackgroundResource(R.drawable.background);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.theme_blue:
                // Each case runs in the same order: draw locally, commit so the key holds the new
                // index, then rebuild the pager and update the activity background. commit()
                // finishes its write before the activity calls, so pages that read the key while
                // being recreated get the new value.
                setTheme(1);
                editor.putInt(Util.AUDIO_RECORDER_CURRENT_THEME, 1);
                editor.commit();
                mLauncherActivity.reinitializePageAdapter(2);
                LauncherActivity.setThemeBackground(1);
                break;
            case R.id.theme_light_brown_pink:
                setTheme(2);
                editor.putInt(Util.AUDIO_RECORDER_CURRENT_THEME, 2);
                editor.commit();
                mLauncherActivity.reinitializePageAdapter(2);
                LauncherActivity.setThemeBackground(2);
                break;
            case R.id.theme_light_shadow_yellow:
                setTheme(3);
                editor.putInt(Util.AUDIO_RECORDER_CURRENT_THEME, 3);
                editor.commit();
                mLauncherActivity.reinitializePageAdapter(2);
                LauncherActivity.setThemeBackground(3);
                break;
            case R.id.theme_light_haded_orange:
                setTheme(4);
                editor.putInt(Util.AUDIO_RECORDER_CURRENT_THEME, 4);
                editor.commit();
                mLauncherActivity.reinitializePageAdapter(2);
                LauncherActivity.setThemeBackground(4);
                break;
            case R.id.theme_magenta:
                setTheme(5);
                editor.putInt(Util.AUDIO_RECORDER_CURRENT_THEME, 5);
                editor.commit();
                mLauncherActivity.reinitializePageAdapter(2);
                LauncherActivity.setThemeBackground(5);
                break;
            case R.id.theme_default:
                // The default choice stores 0, the same index a missing key yields.
                setTheme(0);
                editor.putInt(Util.AUDIO_RECORDER_CURRENT_THEME, 0);
                editor.commit();
                mLauncherActivity.reinitializePageAdapter(2);
                LauncherActivity.setThemeBackground(0);
                break;
            default:
                break;
        }
    }
}
