/*
 * Plays the two recordings from AllCallsFragmentTest in MusicPlayerActivity and checks playback
 * across the list. The checks cover the title and date shown, previous at the first item, the move
 * to the next item when one ends, and next at the last item. They also cover pause and resume,
 * seeking, volume, and the release of the player on close. The activity is built from the intent
 * the All Calls tap starts, so it gets the same list and index.
 */
package com.norvefen.bit.auto.call.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    static String text(MusicPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    static void drag(MusicPlayerActivity player, int id, int progress) {
        SeekBar bar = player.findViewById(id);
        // Calls the listener with fromUser true, as a finger drag would; the bar's own progress is
        // left as it is.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void playsStepsWithinTheListSeeksSetsVolumeAndCloses() {
        LauncherActivity launcher = AllCallsFragmentTest.startWithTwoCalls();
        Intent intent = AllCallsFragmentTest.tapRecording(launcher, 0);
        // Robolectric does not start activities from startActivity, so the captured intent is used
        // to build the player.
        ActivityController<MusicPlayerActivity> controller = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
        MusicPlayerActivity player = controller.get();
        // Kept so the test can check later that this first MediaPlayer ends once playback moves
        // on.
        MediaPlayer first = player.player.getPlayer();
        // Advances the looper 200 ms, so the playback work posted at start has run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(player.player.isPlaying());
        assertEquals(AllCallsFragmentTest.OTHER_NUMBER, text(player, R.id.music_name_number_info));
        assertEquals(player.myMusicArray.get(0).getCurrentDate(), text(player, R.id.music_time));

        // Previous on index 0 stays on 0 and keeps playing.
        player.findViewById(R.id.music_previous).performClick();
        assertEquals(0, player.currentSelectedListId);
        assertTrue(player.player.isPlaying());

        // The 5 s recording ends and the next one plays.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, player.currentSelectedListId);
        assertTrue(player.player.isPlaying());
        assertEquals("Alice", text(player, R.id.music_name_number_info));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // Next on the last index stays there.
        player.findViewById(R.id.music_next).performClick();
        assertEquals(1, player.currentSelectedListId);

        player.findViewById(R.id.music_play).performClick();
        assertFalse(player.player.isPlaying());
        player.findViewById(R.id.music_play).performClick();
        assertTrue(player.player.isPlaying());

        // 60000 ms lies within the 3,723,000 ms length of item 1.
        drag(player, R.id.playerSeekbar, 60000);
        ShadowLooper.idleMainLooper();
        // The drag seeks the player to the progress value, taken in milliseconds.
        assertEquals(60000, player.player.getPlayer().getCurrentPosition());
        // Progress 100 on the volume bar sets the music stream to its maximum.
        drag(player, R.id.volume_seekbar, 100);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        player.findViewById(R.id.cross_iv).performClick();
        assertTrue(player.isFinishing());
        // Running the rest of the life cycle must also release the current player.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.player.getPlayer()).getState());
    }
}
