// Stand-in for the OneSignal SDK (push service, not served here): its calls do nothing.
package com.onesignal;

import android.content.Context;

public final class z2 {

    private z2() {
    }

    public static void L0(Context context) {
    }

    public static void B1(String appId) {
    }
}
