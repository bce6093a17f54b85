/*
 * Holds the six text columns of one recording row, set once by the constructor; only the number,
 * call type, media path and date can be read back.
 */
package com.adapter;

import java.io.Serializable;

/**
 * One stored recording, as DBHelper.getAllData reads it. Serializable so the list can travel to
 * MusicPlayerActivity in an intent.
 */
public class MyRecorderModel implements Serializable {
    private String id;
    private String phoneNumber;
    /**
     * The direction CallReceiver stored for the call, such as "incomming" or "outgoing" in the
     * tests.
     */
    private String callTypes;
    /**
     * Path of the audio file, taken from MyRecorder.outputFile when the call ended.
     */
    private String mediaUrl;
    private String currentTime;
    private String currentDate;

    public MyRecorderModel(String id, String phoneNumber, String callTypes, String mediaUrl, String currentTime, String currentDate) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.callTypes = callTypes;
        this.mediaUrl = mediaUrl;
        this.currentTime = currentTime;
        this.currentDate = currentDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCallTypes() {
        return callTypes;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getCurrentDate() {
        return currentDate;
    }
}
