/*
 * Checks the two preference stores against the Robolectric application: SettingsStore, which keeps
 * values as strings and reads them back as ints, and the PrefsStore instance with its counter and
 * its on/off flag.
 */
package com.evrovik.pspgamesdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsStoreKeepsAnIntAsTextAndReadsZeroForNoNumber() {
        // A key that was never written reads 0, and so does text that is not a number:
        // getIntSetting is expected to give 0 rather than throw when parsing fails.
        assertEquals(0, SettingsStore.getIntSetting("launches", context));
        SettingsStore.putStringSetting("launches", "7", context);
        assertEquals(7, SettingsStore.getIntSetting("launches", context));
        SettingsStore.putStringSetting("launches", "seven", context);
        assertEquals(0, SettingsStore.getIntSetting("launches", context));
    }

    @Test
    public void prefsStoreCounterCountsAndResetsAndItsFlagDefaultsOn() {
        PrefsStore store = PrefsStore.getInstance(context);
        assertEquals(0, store.getCount());
        store.incrementCount();
        store.incrementCount();
        assertEquals(2, store.getCount());
        store.resetCount();
        assertEquals(0, store.getCount());
        // isEnabled reads true before any setEnabled call, the flag's default.
        assertTrue(store.isEnabled());
        store.setEnabled(false);
        assertFalse(store.isEnabled());
    }
}
