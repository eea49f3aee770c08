// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

import android.util.Log;

/** The SDK's log. */
public final class n3_2 {
    private static final String TAG = "Ads";

    private n3_2() {
    }

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void f(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void g(Throwable error) {
        Log.w(TAG, "", error);
    }
}
