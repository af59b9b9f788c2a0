// Stand-in for the Firebase start-up call (analytics service, not served here): does nothing.
package com.google.firebase;

import android.content.Context;

public final class h_2 {

    private h_2() {
    }

    public static void n(Context context) {
    }
}
