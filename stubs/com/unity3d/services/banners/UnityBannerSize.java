// Stand-in for the Unity Ads banner size (ad service, not served here): the size is not used.
package com.unity3d.services.banners;

/**
 * Drops the width and height it is given, unlike Unity Ads, whose banner size keeps them for its
 * getters.
 */
public class UnityBannerSize {

    public UnityBannerSize(int width, int height) {
    }
}
