// Stand-in for the Unity Ads SDK (ad service, not served here): show options, which hold nothing.
package com.unity3d.ads;

public class UnityAdsShowOptions {

    public UnityAdsShowOptions() {
    }
}
