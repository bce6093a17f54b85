/*
 * Records audio into a new timestamped file under Util.OUTPUT_FILE_PATH, taking the audio source
 * and container from the preferences the settings screen writes. The constructor makes sure the
 * folder exists, startRecording builds, prepares and starts one MediaRecorder, and stopRecording
 * stops and releases it. Both static fields are shared by all instances: outputFile holds the
 * folder path after construction and the current file's path after a start, and myRecorderStatus
 * marks a recording as under way.
 */
package com.norvefen.bit.auto.call.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class MyRecorder {
    Context mContext;
    private MediaRecorder myRecorder;
    public static String outputFile = null;
    SharedPreferences mSharedPreferences;
    String currentFileName;
    public static boolean myRecorderStatus;
    public MyRecorder(Context context) {
        mContext = context;
        mSharedPreferences=mContext.getSharedPreferences(Util.AUDIO_RECORDER_PREF, Context.MODE_PRIVATE);
        outputFile=Util.OUTPUT_FILE_PATH;
        Log.d("check", "out put path "+outputFile);
        // mkdir creates only the last folder of the path, and it returns false instead of throwing
        // when it cannot.
        File myFolder=new File(outputFile);
        if(!myFolder.exists()){
            myFolder.mkdir();
        }
        myRecorderStatus=false;
    }

    public void startRecording() {
        // This is set before the try and cleared again when starting fails.
        myRecorderStatus=true;
        try {
            if (myRecorder == null)
                myRecorder = new MediaRecorder();
            String mAudioSource=mSharedPreferences.getString(Util.AUDIO_RECORDER_AUDIO_SOURCE_KEY, "mic");
            Log.d("check", "audio source "+mAudioSource);
            // The settings spinner stores "MIC" or "VOICE CALL"; any other stored value uses DEFAULT.
            if(mAudioSource.equalsIgnoreCase("mic")){
                myRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }else if(mAudioSource.equalsIgnoreCase("voice call")){
                myRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
            }else{
                myRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            }

            String mAudioFormat=mSharedPreferences.getString(Util.AUDIO_RECORDER_AUDIO_FORMAT_KEY, "3gp");
            Log.d("check", "audio format "+mAudioFormat);
            // Any stored value other than 3gp, compared without case, selects MPEG-4 with the .mp4
            // extension.
            if(mAudioFormat.equalsIgnoreCase("3gp")){
                myRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                // The file is named by the current time in milliseconds plus the extension.
                currentFileName=System.currentTimeMillis()+Util.AUDIO_RECORDER_FILE_EXT_3GP;
            }else{
                myRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                currentFileName=System.currentTimeMillis()+Util.AUDIO_RECORDER_FILE_EXT_MP4;
            }
            outputFile =Util.OUTPUT_FILE_PATH+"/"+currentFileName;
            // MediaRecorder needs the source, output format, output file and encoder set in this
            // order before prepare(); another order throws IllegalStateException, which the catch
            // handles as a failed start.
            myRecorder.setOutputFile(outputFile);

            if(mAudioSource.equalsIgnoreCase("mic")){
                myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            }else{
                myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            }

            myRecorder.setMaxDuration(1000*60*60*24);//86400000l=24Hrs..
            // 1024*1024*1024 is 1,073,741,824 bytes, which is still within int range.
            myRecorder.setMaxFileSize(1024*1024*1024);//calculation for 1GB

            // Blocks the calling thread for one second; an InterruptedException goes to the catch
            // like any other failure.
            Thread.sleep(1000);

            myRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    switch (what) {
                        default:
                            break;
                    }
                }
            });
            myRecorder.prepare();
            myRecorder.start();

        } catch (Exception e) {
            myRecorderStatus=false;
            // Releasing and nulling the recorder makes the next startRecording build a new one.
            myRecorder.release();
            myRecorder = null;
            e.printStackTrace();
            Toast.makeText(mContext, "App Does not recorded because more than one app exit", Toast.LENGTH_SHORT).show();
        }
    }

    public void stopRecording() {
        myRecorderStatus=false;
        try {

            if (myRecorder != null) {
                myRecorder.stop();
                myRecorder.release();
                myRecorder = null;
            }

        } catch (Exception e) {
            // stop() throws when no valid audio was captured; the file at outputFile, the path set
            // by the last start, is then deleted.
            myRecorder.release();
            myRecorder = null;
            e.printStackTrace();
            File instanceRecordDirectory=new File(outputFile);
            instanceRecordDirectory.delete();
        }
    }
}
