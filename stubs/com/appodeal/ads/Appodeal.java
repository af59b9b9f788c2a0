// Stand-in for the Appodeal SDK (ad service, not served here): nothing is ever loaded or shown.
package com.appodeal.ads;

import android.app.Activity;

public final class Appodeal {

    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    public static void cache(Activity activity, int adTypes) {
    }

    /**
     * Always false here; the real SDK answers true once an ad has loaded.
     */
    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
