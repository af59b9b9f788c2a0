// Stand-in for the Unity Ads banner error (ad service, not served here): never produced, as banners always load.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
