// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package r3;

import android.app.Activity;

/** Wraps the activity an ad shows over. */
public final class b_2 {
    public final Activity activity;

    public b_2(Activity activity) {
        this.activity = activity;
    }
}
