// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

import android.content.Context;

/** Flag registry. */
public final class o {
    public static final k_2 k = new k_2();

    private o() {
    }

    public static void a(Context context) {
    }
}
