/*
 * Lets SplashActivity run in real time and drains the main looper after each sleep so that what
 * its timer posts gets delivered. After 1.5 s nothing may have started and the splash must not be
 * finishing; within a further 5 s it must have started MainActivity with only
 * FLAG_ACTIVITY_CLEAR_TOP set and be finishing.
 */
package com.evrovik.pspgamesdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainWithClearTopAfterItsTwoTimersAndFinishes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // 1.5 s is short of the first 2.2 s step, so no start may be recorded yet.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        Intent next = null;
        for (int tick = 0; tick < 50 && next == null; tick++) { // 2.2 s, then 1.2 s, on the splash's own timer
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // getFlags is compared exactly, so any other flag added to the intent fails this line.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(splash.isFinishing());
    }
}
