// Stand-in for the Unity Ads banner helper (ad service, not served here): there is nothing to destroy.
package com.unity3d.services.banners;

public final class UnityBanners {

    private UnityBanners() {
    }

    /**
     * Does nothing, unlike Unity Ads, where this destroys the banner currently shown.
     */
    public static void destroy() {
    }
}
