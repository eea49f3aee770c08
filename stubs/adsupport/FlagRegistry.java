// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adsupport;

import android.content.Context;

/** Flag registry; every flag reads false. */
public final class FlagRegistry {
    public static final Object openAdFlag = new Object();

    private FlagRegistry() {
    }

    public static void init(Context context) {
    }
}
