/*
 * Holds a single MediaPlayer for the whole process. It is made when the class loads and handed out
 * as it is through getInstance and getMediaPlayer.
 */
package com.norvefen.bit.auto.call.recorder;

import android.media.MediaPlayer;

public class MediaManager {
	/**
	 * Created eagerly when the class loads, so every caller shares this one MediaPlayer.
	 */
	private static MediaManager customMedia = new MediaManager();
	private MediaPlayer mediaPlayer;

	/**
	 * Private, so no second player can be made.
	 */
	private MediaManager() {
		mediaPlayer = new MediaPlayer();
	}

	public static MediaManager getInstance() {
		return customMedia;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
}
