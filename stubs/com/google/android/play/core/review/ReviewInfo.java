// Stand-in for the Play store review token (app store, not served here): never handed out, as no review can be requested.
package com.google.android.play.core.review;

public class ReviewInfo {
}
