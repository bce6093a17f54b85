/*
 * Turns phone broadcasts into stored recordings. An outgoing-call or ringing broadcast saves the
 * number and the call direction in shared preferences. Going off-hook starts the static recorder
 * and notes the time. Going idle stops the recorder and writes a row through DBHelper. The
 * preferences carry the number and type from the first broadcast to the last, since each broadcast
 * gets a new receiver object.
 */
package com.norvefen.bit.auto.call.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.adapter.DBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps the number and call type of each call, records it while it is off-hook when recording is
 * enabled, and stores the recording when the call ends.
 */
public class CallReceiver extends BroadcastReceiver {
    /** A receiver object lives for one broadcast only, so the recorder and call time are kept here. */
    static MyRecorder myRecorder;
    /**
     * HH:mm:ss of the moment the call went off-hook; it is saved with the recording when the call
     * goes idle.
     */
    static String callTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        // These preferences are the only link between the broadcasts of one call: the number and
        // type written here on ring or dial are read back on idle.
        SharedPreferences mSharedPreferences = context.getSharedPreferences(Util.AUDIO_RECORDER_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // An outgoing-call broadcast carries no phone state, so it returns right after saving the
        // number.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            editor.putString(Util.AUDIO_RECORDER_PHONE_NUMBER_KEY, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            editor.putString(Util.RECORD_CALL_INFO, Util.AUDIO_RECORDER_OUTGOING_CALL);
            // commit writes at once, so the off-hook and idle broadcasts that follow read the new
            // values.
            editor.commit();
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            editor.putString(Util.AUDIO_RECORDER_PHONE_NUMBER_KEY, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
            editor.putString(Util.RECORD_CALL_INFO, Util.AUDIO_RECORDER_INCOMING_CALL);
            editor.commit();
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // Recording stays on unless the switch has been stored as false.
            if (mSharedPreferences.getBoolean(Util.AUDIO_RECORDER_STATUS_KEY, true)) {
                // The recorder is made once and reused for later calls.
                if (myRecorder == null) {
                    myRecorder = new MyRecorder(context.getApplicationContext());
                }
                callTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
                myRecorder.startRecording();
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && MyRecorder.myRecorderStatus) {
            myRecorder.stopRecording();
            // The number and type come from the latest ringing or outgoing broadcast, so they
            // belong to the call that just ended.
            new DBHelper(context).insertRecorderRecord(mSharedPreferences.getString(Util.AUDIO_RECORDER_PHONE_NUMBER_KEY, ""),
                    mSharedPreferences.getString(Util.RECORD_CALL_INFO, ""), MyRecorder.outputFile, callTime);
        }
    }
}
