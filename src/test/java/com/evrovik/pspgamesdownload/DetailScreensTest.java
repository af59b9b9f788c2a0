/*
 * Opens the detail, download and video screens with Robolectric, each given one string extra under
 * KEY, and checks what they show, which screen or tab a tap starts, and how many toasts appear.
 * Starts are read through the activity's shadow: getNextStartedActivity returns null when nothing
 * was started and removes what it returns, so one test can check several taps in turn. The tests
 * expect each tap's screen or tab to have been started by the time performClick returns, which is
 * why every tap is checked right after it.
 */
package com.evrovik.pspgamesdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    // the extra key the screens read and write, as the app itself spells it
    static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String LINK = "https://example.invalid/game.iso";

    /**
     * Builds the screen with one extra under KEY and runs it through setup, so onCreate to
     * onResume have run before the test looks at its views; SwipeToCloseTest opens its screens
     * through this too.
     */
    static <T extends Activity> T open(Class<T> screen, String value) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(KEY, value)).setup().get();
    }

    // a download link opens in a tab with no browser package set when none of the app's browsers is installed
    private static void assertOpensInATab(Activity screen) {
        Intent tab = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse(LINK), tab.getData());
        assertNull(tab.getPackage());
    }

    private static String text(Activity screen, int id) {
        // Casts without a check: an id that is missing or not a TextView fails with a
        // NullPointerException or ClassCastException rather than an assertion.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void connectionCheckShowsTheOfflineViewAndRetryAsksAgain() throws Exception {
        // The controller is kept, unlike in open, so the test can later take the screen through
        // pause, stop and destroy.
        ActivityController<OnlineDetailsActivity> controller =
                Robolectric.buildActivity(OnlineDetailsActivity.class, new Intent().putExtra(KEY, "Tekken")).setup();
        OnlineDetailsActivity screen = controller.get();
        // vscroll1 is taken as the normal content and linear15 as the offline view; the screen
        // starts with the offline view hidden.
        View content = screen.findViewById(R.id.vscroll1);
        View offline = screen.findViewById(R.id.linear15);
        assertEquals(View.GONE, offline.getVisibility());

        // Up to 30 rounds of 100 ms, about 3 s, for the check to end on the main looper; the
        // offline view turning visible ends the wait early.
        for (int tick = 0; tick < 30 && offline.getVisibility() != View.VISIBLE; tick++) { // first request after 100 ms
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // The views are put back by hand, so the asserts below see textview12's retry switch them
        // again before performClick returns, together with exactly one toast.
        offline.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        screen.findViewById(R.id.textview12).performClick();
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(1, ShadowToast.shownToastCount());

        controller.pause().stop().destroy(); // a closed screen asks no more
        offline.setVisibility(View.GONE);
        // 1.3 s of sleeping and idling, well past the 100 ms first delay, in which a check left
        // running after destroy would have shown the offline view again.
        for (int tick = 0; tick < 13; tick++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void onlineDetailsShowsItsExtrasAndOpensVideoAndDownload() {
        OnlineDetailsActivity screen = open(OnlineDetailsActivity.class, "Tekken");
        assertEquals("Tekken", text(screen, R.id.name));
        assertEquals("Tekken", text(screen, R.id.tag));
        assertEquals("Tekken", text(screen, R.id.details));
        assertEquals("Tekken", text(screen, R.id.textview4));

        // linear14 starts the video screen and linear12 the download screen, and each passes the
        // extra on unchanged.
        View watch = screen.findViewById(R.id.linear14);
        assertTrue(watch.isEnabled());
        watch.performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Tekken", video.getStringExtra(KEY));

        screen.findViewById(R.id.linear12).performClick();
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("Tekken", download.getStringExtra(KEY));
    }

    @Test
    public void onlineDetailsDisablesTheVideoWhenItsExtraIsTheHiddenValue() {
        // Passing KEY itself as the extra is the value that is expected to leave linear14
        // disabled.
        OnlineDetailsActivity screen = open(OnlineDetailsActivity.class, KEY);
        assertFalse(screen.findViewById(R.id.linear14).isEnabled());
    }

    @Test
    public void detailsOpensVideoAndDownloadsThroughTheRewardedAdIntoACustomTab() {
        // Given a link as the extra, linear14 still starts the video screen, while linear12 passes
        // through the ad and ends in a tab showing that link.
        DetailsActivity screen = open(DetailsActivity.class, LINK);
        screen.findViewById(R.id.linear14).performClick();
        assertEquals(ViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.linear12).performClick();
        assertOpensInATab(screen);
    }

    @Test
    public void downloadLinkOpensItsAddressAfterTheAd() {
        // link2 is expected to be enabled whenever the extra is not empty, and to open the address
        // it carries.
        DownloadActivity screen = open(DownloadActivity.class, LINK);
        assertTrue(screen.findViewById(R.id.link2).isEnabled());
        screen.findViewById(R.id.link2).performClick();
        assertOpensInATab(screen);
        screen.findViewById(R.id.link2).performClick(); // the next ad was loaded for the second tap
        assertOpensInATab(screen);
    }

    @Test
    public void emptyDownloadLinkIsGreyedAndToastsInsteadOfOpening() {
        // An empty extra leaves link2 and link3 disabled; link1 is tapped to check that it starts
        // nothing.
        DownloadActivity screen = open(DownloadActivity.class, "");
        assertFalse(screen.findViewById(R.id.link2).isEnabled());
        assertFalse(screen.findViewById(R.id.link3).isEnabled());
        screen.findViewById(R.id.link1).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount()); // the empty link's toast, then the tap's own
    }

    @Test
    public void playerLoadsTheVideoIdOfTheIntent() {
        // The extra is the video id; YouTubePlayerView shows the id it loads as the text of its
        // only child, which is what the last assertion reads.
        ActivityController<ViewActivity> controller =
                Robolectric.buildActivity(ViewActivity.class, new Intent().putExtra(KEY, "vid42")).setup();
        // YouTubePlayerView throws on a second initialize, so this round trip also checks that
        // coming back does not set the player up again.
        controller.pause().stop().restart().start().resume(); // the screen comes back from the background
        YouTubePlayerView player = controller.get().findViewById(R.id.youtube1);
        assertEquals("vid42", ((TextView) player.getChildAt(0)).getText().toString());
    }
}
