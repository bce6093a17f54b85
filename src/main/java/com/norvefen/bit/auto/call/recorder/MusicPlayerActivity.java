/*
 * Plays back a list of recordings passed in the starting intent, beginning at the chosen index,
 * with play/pause, previous, next, position seeking and media volume control. A runnable reposted
 * every 100 ms while the activity is started refreshes the play button, elapsed and total time,
 * the recording's date and the position seek bar. Finishing a recording moves to the next one;
 * next and previous move an index through the list and stop at either end. Because
 * MediaMusicPlayer creates a new MediaPlayer per track, the completion listener is attached again
 * after every play.
 */
package com.norvefen.bit.auto.call.recorder;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.adapter.AllCallsAdapter;
import com.adapter.MyRecorderModel;

import java.io.IOException;
import java.util.ArrayList;

public class MusicPlayerActivity extends FragmentActivity implements
		View.OnClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

	MediaMusicPlayer player;
	VolumeManager volumeManager;
	int currentSelectedListId;
	SeekBar volumeSeekBar, mMusicPlayerSeekBar;
	ArrayList<MyRecorderModel> myMusicArray;
	MyRecorderModel current;
	ImageView mPlayImageView, mPreviousView, mNextView,cancelImageView;
	TextView mStoredTime, mUserName,goneTime,elapseTime;
	ImageView mUserImageView;

	// SeekBar
	private Handler updateHandler = new Handler();
	/**
	 * Runs every 100 ms from onStart until onStop or onDestroy removes it, reading state from
	 * whichever MediaPlayer is current.
	 */
	private Runnable updateRunnable = new Runnable() {

		public void run() {

			if (player.isPlaying()) {
				mPlayImageView.setBackgroundResource(R.drawable.pause_active);
			} else {
				mPlayImageView.setBackgroundResource(R.drawable.music_play_selector);
			}
			
			if (player.getPlayer() != null) {
				
				int position = player.getPlayer().getCurrentPosition();
				int duration = player.getPlayer().getDuration();

				goneTime.setText(formatDuration(position));
				elapseTime.setText(formatDuration(duration));

				if (current != null) {
					mStoredTime.setText(current.getCurrentDate());
				}
				// The seek bar works in milliseconds, so its max tracks the current track's
				// duration and dragging maps directly to a seek position.
				mMusicPlayerSeekBar.setMax(duration);
				mMusicPlayerSeekBar.setProgress(position);
			}
			updateHandler.postDelayed(updateRunnable, 100);
		}
	};

	/**
	 * Converts milliseconds to whole seconds and adds one before formatting, e.g. 61500 ms becomes
	 * 61, then 62, shown as "1:02"; 0 ms shows "0:01".
	 */
	static public String formatDuration(long duration) {
		duration /= 1000; // msec -> sec
		duration += 1; // add bias to sec
		return String.format("%d:%02d", duration / 60, duration % 60);
	}

	// -----------------------------------------------------

	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up first, since the volume bar set up below is assigned in
		// initVariables.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_player);

		// initialize variable
		initVariables();

		player = new MediaMusicPlayer(this);
		volumeManager = new VolumeManager(this);
		// Requires both extras: the start index and a serializable list of recordings; the first
		// entry is logged, so an empty list throws here.
		currentSelectedListId = getIntent().getExtras().getInt(
				"currentselectedid");
		myMusicArray = (ArrayList<MyRecorderModel>) getIntent()
				.getSerializableExtra("myarraylist");

		System.out
				.println("path = " + myMusicArray.get(0).getMediaUrl());
		Log.d("check", "list size " + myMusicArray.size());
		// The bar is fixed at 0 to 100 and each change is passed straight to VolumeManager as the
		// new media volume.
		volumeSeekBar.setMax(100);
		volumeSeekBar.setProgress(volumeManager.getMediaVolume());
		volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
					boolean arg2) {
				volumeManager.setMediaVolume(progress);
			}
		});

		// get current selected recording
		current = myMusicArray.get(currentSelectedListId);

		// Any failure to start the first recording is swallowed, leaving the screen open with
		// nothing playing.
		if (!player.isPlaying()) {
			try {
				player.playAlarm(current.getMediaUrl(), false);
			} catch (Exception e) {
			}
		}
		// Attached after playAlarm because that call replaces the MediaPlayer instance.
		player.getPlayer().setOnCompletionListener(this);
		mMusicPlayerSeekBar.setOnSeekBarChangeListener(this);
		setUserName();
	}

	protected void onStart() {
		super.onStart();
		// Updates start on onStart and stop in onStop, so the UI is refreshed only while visible.
		updateHandler.post(updateRunnable);
	}

	protected void onStop() {
		updateHandler.removeCallbacks(updateRunnable);
		super.onStop();
	}
	
	public void initVariables() {
		volumeSeekBar = (SeekBar) findViewById(R.id.volume_seekbar);
		mMusicPlayerSeekBar = (SeekBar) findViewById(R.id.playerSeekbar);
		mPlayImageView = (ImageView) findViewById(R.id.music_play);
		mPlayImageView.setOnClickListener(this);
		mPreviousView = (ImageView) findViewById(R.id.music_previous);
		mPreviousView.setOnClickListener(this);
		mNextView = (ImageView) findViewById(R.id.music_next);
		mNextView.setOnClickListener(this);
		mStoredTime = (TextView) findViewById(R.id.music_time);
		mUserName = (TextView) findViewById(R.id.music_name_number_info);
		goneTime = (TextView) findViewById(R.id.goneTime);
		elapseTime = (TextView) findViewById(R.id.elapsetime);
		cancelImageView = (ImageView) findViewById(R.id.cross_iv);
		cancelImageView.setOnClickListener(this);

		mUserImageView = (ImageView) findViewById(R.id.user_image);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cross_iv:
			finish();
			break;
		case R.id.music_play:
			// Resumes the current MediaPlayer from its paused position rather than reloading the
			// file; a start failure is ignored.
			if (!player.isPlaying()) {
				try {
					player.getPlayer().start();
				}catch(Exception e) {
					
				}
			} else {
				player.getPlayer().pause();
			}
			break;
		case R.id.music_next:
			playNextRecording();
			break;
		case R.id.music_previous:
			playBackRecording();
			break;
		default:
			break;
		}
	}

	public synchronized MyRecorderModel nextFile() {

		MyRecorderModel model = null;

		// Advances only when another item follows, e.g. size 3: index 1 moves to 2, index 2
		// returns null and stays at 2.
		if (!myMusicArray.isEmpty() && myMusicArray.size() > currentSelectedListId + 1) {
			currentSelectedListId++;
			System.out.println("currentSelectedId = " + currentSelectedListId);
			model = myMusicArray.get(currentSelectedListId);

		}
		return model;

	}

	public synchronized MyRecorderModel backFile() {

		MyRecorderModel model = null;

		// Steps back only above index 0; at 0 it returns null and the index is unchanged.
		if (!myMusicArray.isEmpty() && currentSelectedListId > 0) {
			currentSelectedListId--;

			model = myMusicArray.get(currentSelectedListId);

		}
		return model;

	}

	protected void onDestroy() {
		player.stopAlarmPlayer();
		// Stop only acts while playing, so the explicit release frees the player in every case
		// before the activity goes away.
		player.getPlayer().release();
		updateHandler.removeCallbacks(updateRunnable);
		super.onDestroy();
	}

	public void playNextRecording() {
		// At the end of the list current becomes null, so nothing new plays and the name label
		// keeps the last recording's text.
		current = nextFile();
		if (current != null) {
			player.stopAlarmPlayer();
			try {
				player.playAlarm(current.getMediaUrl(), false);
				// The new MediaPlayer from playAlarm needs the listener again, or auto-advance
				// would stop after one track.
				player.getPlayer().setOnCompletionListener(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (current != null) {
			setUserName();
		}
	}

	public void playBackRecording() {
		current = backFile();
		if (current != null) {
			player.stopAlarmPlayer();
			try {
				player.playAlarm(current.getMediaUrl(), false);
				player.getPlayer().setOnCompletionListener(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (current != null) {
			setUserName();
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Auto-advance: each finished recording starts the next, ending silently after the last
		// one.
		playNextRecording();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags seek; the updater's own setProgress calls report fromUser false and are
		// ignored.
		if (fromUser && player != null) {
			player.setPosition(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public void setUserName() {
		String check[] = AllCallsAdapter.getContactName(this,
				current.getPhoneNumber());

		// Shows the first element from the contact lookup unless it is null, in which case the raw
		// phone number is shown.
		if (!TextUtils.isEmpty(check[0]) || check[0] != null) {
			mUserName.setText(check[0]);
		} else {
			mUserName.setText(current.getPhoneNumber());
		}
	}
}
