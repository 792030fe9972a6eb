/*
 * Tests of two MRAID parts. VolumeMonitor is a shared instance that watches system settings and
 * reports music volume as a percentage to its listeners. CloseCommand asks its handler to close.
 */
package com.pubmatic.sdk.webrendering.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MraidPartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The volume is 5 before registration, so the first notification, with no change, is expected
     * to report nothing. After it is set to 7, exactly one report of 7 × 100 / max is expected.
     * Removing the last listener drops the shared instance and unregisters its settings observer.
     */
    @Test
    public void volumeMonitorTellsChangedMusicVolumeAndReleasesWithLastListener() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        List<Double> heard = new ArrayList<>();
        VolumeMonitor.VolumeListener listener = heard::add;
        VolumeMonitor monitor = VolumeMonitor.getInstance();
        monitor.addListener(context, listener);

        settingsChanged();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        settingsChanged();
        assertEquals(List.of(7 * 100.0 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), heard);

        monitor.removeListener(context, listener);
        assertNotSame(monitor, VolumeMonitor.getInstance());
        assertTrue(shadowOf(context.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }

    @Test
    public void closeCommandMakesItsHandlerClose() throws Exception {
        int[] closes = {0};
        // Executing with an empty JSON object returns null and calls the close handler exactly
        // once.
        assertNull(new CloseCommand().execute(new JSONObject(), () -> closes[0]++, true));
        assertEquals(1, closes[0]);
    }

    /**
     * Notifies a change on the speaker music volume setting, then runs the main looper so the
     * content observer's callback runs before the caller checks what was heard.
     */
    private void settingsChanged() {
        context.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        ShadowLooper.idleMainLooper();
    }
}
