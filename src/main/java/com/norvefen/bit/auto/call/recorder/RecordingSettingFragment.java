/*
 * Shows the recording settings: two spinners that store the audio source and format strings
 * MyRecorder reads, and an image that toggles the stored recording-enabled flag. The spinners and
 * the toggle all write to the AUDIO_RECORDER_PREF file through one shared editor, and each change
 * is committed at once. onCreateView must run before onResume or mSettingStatus, because it
 * assigns the preferences, views and listeners they use. The background follows the stored theme
 * index, using the same 0–5 table as ThemesFragment.
 */
package com.norvefen.bit.auto.call.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class RecordingSettingFragment extends Fragment implements View.OnClickListener {
    View rootView;
    ImageView mEnableRecording;
    /**
     * A local copy of the enabled flag, read once in onCreateView and flipped by each tap; a
     * missing key counts as enabled.
     */
    boolean mCurrentRecorderStatus;
    RelativeLayout rootRl;
    SharedPreferences.Editor editor;
    SharedPreferences mSharedPreferences;
    TextView enableCallRecordingText;
    private LauncherActivity mLauncherActivity;
    Spinner mAudioSourceSpinner,mAudioFormatSpinner;
    ArrayAdapter<String> mAudioSourceAdapter,mAudioFormatAdapter;
    /**
     * These strings are stored as the preference values, and a spinner position indexes straight
     * into them; MyRecorder matches them without regard to case.
     */
    String[] mAudioSourceArray={"MIC","VOICE CALL"};
    String[] mAudioFormatArray={"3GP","MP4"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        mLauncherActivity = (LauncherActivity) getActivity();
        // Uses the application context's preferences file, the same one MyRecorder opens, so
        // settings saved here reach the recorder.
        mSharedPreferences=getActivity().getApplicationContext().getSharedPreferences(Util.AUDIO_RECORDER_PREF, Context.MODE_PRIVATE);
        editor=mSharedPreferences.edit();
        mCurrentRecorderStatus=mSharedPreferences.getBoolean(Util.AUDIO_RECORDER_STATUS_KEY, true);


        //id declaration--------------------------/
        rootRl=(RelativeLayout)rootView.findViewById(R.id.rootRl);
        mEnableRecording=(ImageView)rootView.findViewById(R.id.call_recording_status_iv);
        enableCallRecordingText=(TextView)rootView.findViewById(R.id.enable_call_recording_text);
        mAudioSourceSpinner=(Spinner)rootView.findViewById(R.id.audio_source_spinner);
        mAudioFormatSpinner=(Spinner)rootView.findViewById(R.id.audio_format_spinner);

        //id declaration end-----------------------/

        mAudioSourceAdapter=new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item,mAudioSourceArray);
        mAudioFormatAdapter=new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item,mAudioFormatArray);

        mAudioSourceSpinner.setAdapter(mAudioSourceAdapter);
        mAudioFormatSpinner.setAdapter(mAudioFormatAdapter);
        // getPosition finds the stored string by exact equals, so a value not in the array, such
        // as a lowercase "mic", is not found; with no stored value, the first entry is selected.
        mAudioSourceSpinner.setSelection(mAudioSourceAdapter.getPosition(mSharedPreferences.getString(Util.AUDIO_RECORDER_AUDIO_SOURCE_KEY, mAudioSourceArray[0])));
        mAudioFormatSpinner.setSelection(mAudioFormatAdapter.getPosition(mSharedPreferences.getString(Util.AUDIO_RECORDER_AUDIO_FORMAT_KEY, mAudioFormatArray[0])));

        mAudioSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // position indexes the array the adapter was built from, so the stored text is the
                // visible label; commit() writes synchronously before it returns.
                editor.putString(Util.AUDIO_RECORDER_AUDIO_SOURCE_KEY, mAudioSourceArray[position]);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mAudioFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                editor.putString(Util.AUDIO_RECORDER_AUDIO_FORMAT_KEY, mAudioFormatArray[position]);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mEnableRecording.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme and the enabled flag are read again on every resume, so changes made on other
        // screens appear when this one returns.
        int theme=mSharedPreferences.getInt(Util.AUDIO_RECORDER_CURRENT_THEME, 0);
        setTheme(theme);
        setRecorderImageStatus(mSharedPreferences.getBoolean(Util.AUDIO_RECORDER_STATUS_KEY, true));
    }

    /**
     * Maps 0–5 to backgrounds, and any other index falls back to the default; ThemesFragment holds
     * the same table, so both must change together.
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
            case R.id.call_recording_status_iv:
                // Each tap flips the flag and commits it before notifying the activity, then
                // redraws the toggle to match.
                if(mCurrentRecorderStatus){
                    mCurrentRecorderStatus=false;
                    editor.putBoolean(Util.AUDIO_RECORDER_STATUS_KEY, mCurrentRecorderStatus);
                    editor.commit();
                    mLauncherActivity.AddSlidingMenuArray();
                }else{
                    mCurrentRecorderStatus=true;
                    editor.putBoolean(Util.AUDIO_RECORDER_STATUS_KEY, mCurrentRecorderStatus);
                    editor.commit();
                    mLauncherActivity.AddSlidingMenuArray();
                }
                setRecorderImageStatus(mCurrentRecorderStatus);
                break;
            default:
                break;
        }
    }

    /**
     * The image and text show the action a tap will take: when recording is enabled, the disable
     * image and text appear.
     */
    public void setRecorderImageStatus(boolean recorderEnabled){
        if(recorderEnabled){
            mEnableRecording.setImageResource(R.drawable.disable);
            mEnableRecording.invalidate();
            enableCallRecordingText.setText("Disable Call Recording");
        }else{
            mEnableRecording.setImageResource(R.drawable.enable);
            enableCallRecordingText.setText("Enable Call Recording");
            mEnableRecording.invalidate();
        }
    }

    /**
     * Redraws the toggle from the stored flag, not from mCurrentRecorderStatus, and treats a
     * missing key as enabled.
     */
    public void mSettingStatus(){
        setRecorderImageStatus(mSharedPreferences.getBoolean(Util.AUDIO_RECORDER_STATUS_KEY, true));
    }
}
