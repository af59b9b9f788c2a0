// Stand-in for the Play store in-app update manager (app store, not served here): reports that no update is available and starts no flow.
package f.g.b.d.a.a;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

public class b {

    // The update info, known at once.
    public Task<a> a() {
        return new Task<a>(true, new a());
    }

    // Starts no update flow.
    public boolean b(a info, int type, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return false;
    }
}
