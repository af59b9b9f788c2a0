// Stand-in for the Play store in-app update info (app store, not served here): no update is available.
package f.g.b.d.a.a;

public class a {

    // The update availability: 1, "no update available".
    public int c() {
        return 1;
    }

    // Whether an update of the given type is allowed.
    public boolean a(int type) {
        return false;
    }
}
