/*
 * Reads and sets the system, music and alarm stream volumes as percentages from 0 to 100,
 * converting to and from each stream's device-specific index range with rangeConversion.
 */
package com.norvefen.bit.auto.call.recorder;

import android.content.Context;
import android.media.AudioManager;

public class VolumeManager {

    AudioManager mAudioManager;
    public VolumeManager(Context context){
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * A linear integer map from one range to another; note that NewMax comes before NewMin.
     * Division truncates, so with a stream maximum of 7, an index of 3 reads as 300/7 = 42
     * percent, and setting 50 percent gives 350/100 = 3. An empty old range returns NewMin.
     */
    public static int rangeConversion(int OldValue, int OldMin, int OldMax, int NewMax, int NewMin)
    {
        int NewValue;
        int OldRange = (OldMax - OldMin);
        if (OldRange == 0)
            NewValue = NewMin;
        else
        {
            int NewRange = (NewMax - NewMin);
            NewValue = (((OldValue - OldMin) * NewRange) / OldRange) + NewMin;
        }

        return NewValue;
    }
    public int getSystemVolume(){
        int maxVolume=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        return rangeConversion(mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM),0,maxVolume,100,0);
    }
    public void setSystemVolume(int percentage){
        int maxVolume=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        // Percentages are not clamped here: 150 with a maximum of 7 gives 10. Flags 0 sets the
        // volume without showing the system volume UI.
        int vol=rangeConversion(percentage,0,100,maxVolume,0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, vol, 0);
    }

   public int getMediaVolume(){
        int maxVolume=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return rangeConversion(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC),0,maxVolume,100,0);
    }
    public void setMediaVolume(int percentage){
        int maxVolume=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int vol=rangeConversion(percentage,0,100,maxVolume,0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
    }

    public int getAlarmVolume(){
        int maxVolume=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        return rangeConversion(mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM),0,maxVolume,100,0);
    }

    public void setAlarmVolume(int percentage){
        int maxVolume=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        int vol=rangeConversion(percentage,0,100,maxVolume,0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, vol, 0);
    }
}
