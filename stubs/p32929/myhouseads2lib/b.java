// Stand-in for the house-ads library (ad service, not served here): shows nothing; its exit path finishes the activity.
package p32929.myhouseads2lib;

import android.app.Activity;
import android.widget.LinearLayout;

public class b {

    private final Activity activity;

    public b(Activity activity, String first, String second) {
        this(activity, first, second, null);
    }

    public b(Activity activity, String first, String second, LinearLayout container) {
        this.activity = activity;
    }

    // Shows nothing.
    public void j(int value) {
    }

    // Shows nothing.
    public void q() {
    }

    // The exit path: finishes the activity it was given.
    public void p() {
        activity.finish();
    }
}
