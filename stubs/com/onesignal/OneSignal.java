// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): its calls do nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    private OneSignal() {
    }

    /**
     * Does nothing here; the real call sets up the SDK.
     */
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
