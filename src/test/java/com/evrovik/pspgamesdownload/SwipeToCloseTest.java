/*
 * Runs the same two drags on every screen in the parameter list, each opened through
 * DetailScreensTest.open with one extra. A drag is a down at x 10, moves to 30 and then to the
 * target x, and an up there, all at y 200 and dispatched through the activity itself. After two
 * seconds of main-looper time, so any delayed or animated close has run, the screen must be
 * finishing after a long drag and still open after a short one.
 */
package com.evrovik.pspgamesdownload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

// Each screen that can open carries its own copy of the swipe; the lists throw in onCreate (hidden strings, see the README).
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SwipeToCloseTest {

    /**
     * name {0} labels each run with its screen class, so a failure names the screen it came from.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {{DetailsActivity.class}, {OnlineDetailsActivity.class},
                {DownloadActivity.class}, {SearchActivity.class}, {SearchActivitynew.class}});
    }

    private final Class<? extends Activity> screen;

    public SwipeToCloseTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    @Test
    public void dragPastAFifthOfTheWidthFinishes() {
        // 200 px is 190 px from the down at x 10, far past a fifth of 320, which is 64 px.
        assertTrue(dragRightTo(200)); // the content is 320 px wide
    }

    @Test
    public void shortDragSpringsBack() {
        // 50 px is 40 px from the down, below 64 px, so the screen must stay open.
        assertFalse(dragRightTo(50));
    }

    private boolean dragRightTo(float x) {
        Activity activity = DetailScreensTest.open(screen, "Tekken");
        touch(activity, MotionEvent.ACTION_DOWN, 10);
        touch(activity, MotionEvent.ACTION_MOVE, 30);
        touch(activity, MotionEvent.ACTION_MOVE, x);
        touch(activity, MotionEvent.ACTION_UP, x);
        // idleFor moves the paused main looper's clock on by 2 s and runs every delayed message
        // due in that time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity.isFinishing();
    }

    private static void touch(Activity activity, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and y stays at 200, so only the horizontal
        // position changes from one event to the next.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 200, 0));
    }
}
