/*
 * Drives CallReceiver through real broadcasts. Each helper sends a phone-state or outgoing-call
 * intent and then idles the main looper, so the receiver has handled it before the next check. The
 * test reads the stored rows back through DBHelper and checks the number, call type, folder and
 * extension of each. The recording state is static and the preferences last for the whole test, so
 * the steps must run in this order.
 */
package com.norvefen.bit.auto.call.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.telephony.TelephonyManager;

import com.adapter.DBHelper;
import com.adapter.MyRecorderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    /**
     * Broadcasts are delivered on the main looper, and idling the looper runs the receiver now.
     */
    static void phoneState(String state, String incomingNumber) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // The null number is harmless on OFFHOOK and IDLE, since the receiver reads it only on
        // RINGING.
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, incomingNumber);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    static void answerAndHangUp() {
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    /**
     * Newest first, so index 0 is the call stored last.
     */
    static ArrayList<MyRecorderModel> stored() {
        return new DBHelper(RuntimeEnvironment.getApplication()).getAllData(new ArrayList<MyRecorderModel>());
    }

    static void assertNewest(String number, String callType, String extension) {
        MyRecorderModel newest = stored().get(0);
        assertEquals(number, newest.getPhoneNumber());
        assertEquals(callType, newest.getCallTypes());
        // Only the folder and the extension are checked, since the rest of the file name is not
        // fixed here.
        assertTrue(newest.getMediaUrl().startsWith(Util.OUTPUT_FILE_PATH + "/"));
        assertTrue(newest.getMediaUrl().endsWith(extension));
    }

    @Test
    public void callsAreRecordedAndStoredOnlyWhileRecordingIsEnabled() {
        // The receiver keeps its recorder across broadcasts; start this application with a new one.
        CallReceiver.myRecorder = null;
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences(Util.AUDIO_RECORDER_PREF, Context.MODE_PRIVATE);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550001");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        // Takes MyRecorder's private MediaRecorder while it records; it must be read before IDLE,
        // after which it is released.
        MediaRecorder audio = ReflectionHelpers.getField(CallReceiver.myRecorder, "myRecorder");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(audio).getState());
        assertEquals(1, stored().size());
        // The default format gives a .3gp file.
        assertNewest("+15550001", "incomming", ".3gp");

        // Setting the format preference to MP4 changes the extension of the next file to .mp4.
        preferences.edit().putString(Util.AUDIO_RECORDER_AUDIO_FORMAT_KEY, "MP4").commit();
        Intent outgoing = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
        outgoing.putExtra(Intent.EXTRA_PHONE_NUMBER, "+15550002");
        // The outgoing broadcast carries the number itself, and no RINGING follows, so
        // answerAndHangUp alone completes the call.
        context.sendBroadcast(outgoing);
        ShadowLooper.idleMainLooper();
        answerAndHangUp();
        assertEquals(2, stored().size());
        assertNewest("+15550002", "outgoing", ".mp4");

        // A call that rings and is not answered stores nothing, nor does any call while disabled.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550003");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // With the switch off, RINGING still saves the number but OFFHOOK starts no recording, so
        // the count stays at 2.
        preferences.edit().putBoolean(Util.AUDIO_RECORDER_STATUS_KEY, false).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550004");
        answerAndHangUp();
        assertEquals(2, stored().size());
    }
}
