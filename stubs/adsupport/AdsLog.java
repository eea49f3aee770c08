// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adsupport;

import android.util.Log;

/** The SDK's log. */
public final class AdsLog {
    private static final String TAG = "Ads";

    private AdsLog() {
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
