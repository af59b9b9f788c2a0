// Stand-in for the Play store in-app update manager factory (app store, not served here).
package f.g.b.d.a.a;

import android.content.Context;

public final class c {

    private c() {
    }

    public static b a(Context context) {
        return new b();
    }
}
