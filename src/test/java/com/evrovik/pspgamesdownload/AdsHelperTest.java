/*
 * Exercises AdsHelper's static ad turn through a real DownloadActivity built by Robolectric. Each
 * test sets adCounter, and where it matters adLoaded, itself before calling showAd, so neither
 * depends on what another test left in these static fields.
 */
package com.evrovik.pspgamesdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {

    /**
     * An activity built with a game name under DetailScreensTest.KEY and run through setup serves
     * as the Activity handed to initAds and showAd.
     */
    private final Activity activity = Robolectric.buildActivity(DownloadActivity.class,
            new android.content.Intent().putExtra(DetailScreensTest.KEY, "Tekken")).setup().get();

    @Test
    public void showsALoadedAdOnEverySecondCallOnly() {
        // Starting from 1 makes the first showAd an odd turn; initAds must already have left an ad
        // loaded.
        AdsHelper.adCounter = 1;
        AdsHelper.initAds(activity);
        assertTrue(AdsHelper.adLoaded);
        AdsHelper.showAd(activity);
        assertEquals(2, AdsHelper.adCounter); // first call: no ad, its turn passes
        AdsHelper.showAd(activity);
        assertEquals(3, AdsHelper.adCounter); // second call: the loaded ad is shown
        assertTrue(AdsHelper.adLoaded);       // and the next one is loaded
    }

    @Test
    public void withNothingLoadedItInitialisesAgainAndKeepsItsTurn() {
        // An even turn with no ad loaded: showAd is expected to initialise again instead of
        // showing, so the counter stays at 2 and adLoaded becomes true.
        AdsHelper.adCounter = 2;
        AdsHelper.adLoaded = false;
        AdsHelper.showAd(activity);
        assertEquals(2, AdsHelper.adCounter);
        assertTrue(AdsHelper.adLoaded);
    }
}
