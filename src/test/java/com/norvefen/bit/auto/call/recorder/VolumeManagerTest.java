/*
 * Checks that VolumeManager converts percentages to each stream's step count and back, with every
 * stream given 7 steps.
 */
package com.norvefen.bit.auto.call.recorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolumeManagerTest {

    @Test
    public void percentagesMapToEachStreamsOwnSteps() {
        Context context = RuntimeEnvironment.getApplication();
        // A single maximum set on the shadow applies to every stream.
        shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamMaxVolume(7);
        VolumeManager volumeManager = new VolumeManager(context);
        volumeManager.setMediaVolume(50);
        volumeManager.setAlarmVolume(100);
        volumeManager.setSystemVolume(0);
        // 50% of 7 steps is step 3, which reads back as 42%.
        assertEquals(42, volumeManager.getMediaVolume());
        // The ends are exact: 100% is step 7 and 0% is step 0, and both read back unchanged.
        assertEquals(100, volumeManager.getAlarmVolume());
        assertEquals(0, volumeManager.getSystemVolume());
    }
}
