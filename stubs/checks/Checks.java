// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package checks;

import android.os.Looper;

/** Argument and thread checks. */
public final class Checks {
    private Checks() {
    }

    public static void ensureNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void ensureMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
