/*
 * Wraps one MediaPlayer for playing a file path or Uri on the music stream, plus helpers for the
 * music stream volume, a default alarm tone lookup and a repeating vibration. Each play call
 * replaces the player instance, so anything holding the old instance or its listeners must fetch
 * getPlayer again afterwards.
 */
package com.norvefen.bit.auto.call.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import java.io.IOException;

public class MediaMusicPlayer {
	int currentPosition = -1, volume;
	/**
	 * Replaced on every successful play call, so references from getPlayer go stale after
	 * playAlarm.
	 */
	MediaPlayer player = new MediaPlayer();
	final AudioManager audioManager;
	Context context;

	/**
	 * Only the system services and context are stored; no playback starts until a playAlarm call.
	 */
	public MediaMusicPlayer(Context context) {
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		this.context = context;
	}

	public MediaPlayer getPlayer() {
		return player;
	}

	/**
	 * Start alarming
	 */
	void playAlarm(Uri uri, boolean repeat)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {

		// Does nothing while audio plays; otherwise releases the old player and prepares a new one
		// synchronously, so the call blocks until the source is ready.
		if (!player.isPlaying()) {
			player.release();
			player = new MediaPlayer();
			player.setDataSource(context, uri);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setLooping(repeat);
			player.prepare();
			player.start();
		}
	}

	void playAlarm(String path, boolean repeat)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {

		// Same sequence as the Uri variant but takes a file path; a bad path surfaces as the
		// thrown IOException or IllegalArgumentException.
		if (!player.isPlaying()) {
			player.release();
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setLooping(repeat);
			player.prepare();
			player.start();
		}
	}

	void setVolume(int setVolume) {
		// Value is in the stream's own units, 0 to getMaxVolume; flag 0 changes it without showing
		// the system volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
	}

	int getMaxVolume() {
		return audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Stop alarming
	 */
	void stopAlarmPlayer() {
		// Only acts while playing; reset returns the instance to idle without releasing it, so
		// playAlarm can still release it later.
		if (player.isPlaying()) {
			player.stop();
			player.reset();
		}
	}
	
	public void setPosition(int pos) {
		if (player != null) {
			player.seekTo(pos);
		}
	}

	boolean isPlaying() {
		return player.isPlaying();
	}
	
	public Uri getUriFromRingtoneManager() {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_ALARM);
		// Falls back from alarm to notification to ringtone defaults and returns null if none is
		// set.
		if (notification == null) {
			notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (notification == null) {
				notification = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			}
		}
		return notification;
	}

	public void setVibration() {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Wait 1 second, vibrate 2 seconds, repeating from the start
		long[] pattern = { 1000, 2000 };
		// Repeat index 0 loops the whole pattern until cancelVibration is called.
		vibrator.vibrate(pattern, 0);
	}

	public void cancelVibration() {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.cancel();
	}
}
