/*
 * Holds constants shared across the app: the preferences file name and its keys, the recording
 * file extensions and the folder that recordings are written to.
 */
package com.norvefen.bit.auto.call.recorder;

import android.os.Environment;

public class Util {
    public static final String AUDIO_RECORDER_PREF="MY_RECORDER_PREF";
    public static final String AUDIO_RECORDER_PHONE_NUMBER_KEY="current_number";
    public static final String AUDIO_RECORDER_STATUS_KEY="RECORDER_STATUS_KEY";
    public static final String AUDIO_RECORDER_AUDIO_SOURCE_KEY="RECORDER_AUDIO_SOURCE_KEY";
    public static final String AUDIO_RECORDER_AUDIO_FORMAT_KEY="RECORDER_AUDIO_FORMAT_KEY";
    public static final String AUDIO_RECORDER_AUDIO_THEME_KEY="RECORDER_THEME_KEY";
    public static final String AUDIO_RECORDER_FOLDER = "ACallRecorder";
    public static final String AUDIO_RECORDER_FILE_EXT_3GP = ".3gp";
    public static final String AUDIO_RECORDER_FILE_EXT_MP4 = ".mp4";
    /**
     * Computed once when the class loads, from the external storage root plus /MyCallRecorder;
     * MyRecorder creates this folder and names files inside it.
     */
    public static final String OUTPUT_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/MyCallRecorder";
    /**
     * The key for the theme index 0–5, read and written by both fragments.
     */
    public static final String AUDIO_RECORDER_CURRENT_THEME = "theme";
    public static final String AUDIO_RECORDER_INCOMING_CALL="incomming";
    public static final String AUDIO_RECORDER_OUTGOING_CALL="outgoing";
    public static final String RECORD_CALL_INFO="call_info";

}
