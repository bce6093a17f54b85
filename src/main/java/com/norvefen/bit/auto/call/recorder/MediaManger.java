package com.norvefen.bit.auto.call.recorder;

import android.media.MediaPlayer;

public class MediaManger {
	/**
	 * Created eagerly when the class loads, so every caller shares this one MediaPlayer.
	 */
	private static MediaManger customMedia = new MediaManger();
	private MediaPlayer mediaPlayer;

	private MediaManger() {
		mediaPlayer = new MediaPlayer();
	}

	public static MediaManger getIntance() {
		return customMedia;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
}
