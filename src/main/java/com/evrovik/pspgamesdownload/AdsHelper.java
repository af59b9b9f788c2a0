/*
 * Sets up the Appodeal and Unity Ads SDKs and decides when a full-screen ad is shown. initAds
 * starts Appodeal and caches an ad, then initializes Unity Ads with a new AdsHelper as its
 * listener. Once Unity reports it is ready, loadUnityAd requests an ad, and the static load
 * listener records the outcome in adLoaded. showAd uses a call counter to gate display and prefers
 * a loaded Unity ad over Appodeal. Each Unity show that completes or fails triggers the next load.
 */
package com.evrovik.pspgamesdownload;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.Appodeal;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class AdsHelper implements IUnityAdsInitializationListener {

    public static final String APP_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private static String TAG = AdsHelper.class.getSimpleName();

    public static String UNITY_GAME_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static Boolean testMode = false;
    public static String placementId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String rewardPlacement = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This flag is shared between the load listener and showAd. A successful load sets it true and
     * a failed load sets it false; showing an ad does not change it.
     */
    static Boolean adLoaded = false;

    private static IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            adLoaded = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            adLoaded = false;
        }
    };

    @Override
    public void onInitializationComplete() {
        loadUnityAd();
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + unityAdsInitializationError + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
    }

    private static IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowStart(String placementId) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId;
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId;
        }

        // Completion and failure both request a new ad, so adLoaded can become true again before a
        // later showAd call.
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            loadUnityAd();
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            loadUnityAd();
        }
    };

    public static void loadUnityAd() {
        UnityAds.load(placementId,loadListener);
    }

    public static void initAds(Context context) {
        // Both casts require an Activity. The same value 3 is passed to initialize, cache,
        // isLoaded and show.
        Appodeal.initialize((Activity) context, APP_KEY, 3, true);
        Appodeal.cache((Activity) context, 3);

        initUnityAds(context);
    }

    public static void initUnityAds(Context context) {
        // the first ad is loaded once the SDK reports it is ready (onInitializationComplete)
        UnityAds.initialize(context, UNITY_GAME_ID, testMode, new AdsHelper());
    }

    static int adCounter = 1;
    /**
     * adCounter starts at 1, so the first call only raises it to 2 and the second call tries to
     * show an ad. The counter advances on an even value only when an ad is shown. If neither
     * network has an ad, initAds runs again and the counter stays even, so the next call retries.
     * Example: four calls with a Unity ad always loaded take the counter through 2, 3, 4 and 5,
     * and show ads on calls 2 and 4.
     */
    public static void showAd(Context context) {
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + adLoaded;

        try {
            // an ad is shown only on every second call
            if((adCounter % 2) == 0) {
                if(adLoaded) {
                    UnityAds.show((Activity) context, placementId, new UnityAdsShowOptions(), showListener);
                    adCounter++;
                } else if (Appodeal.isLoaded(3)) {
                    Appodeal.show((Activity) context, 3);
                    adCounter++;
                } else initAds(context);

            }

            else adCounter++;

        } catch (Exception e) {
            // On the even path the increment comes after the show call. An exception, such as a
            // failed Activity cast, therefore leaves the counter unadvanced for that call.
            e.printStackTrace();
            String errorMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage();
        }
    }
}
