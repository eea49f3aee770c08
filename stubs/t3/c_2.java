// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

import android.os.Parcel;

/** Parcel helper. */
public final class c_2 {
    private c_2() {
    }

    /** Writes a placeholder for the object: the stand-in binder reads nothing. */
    public static void e(Parcel parcel, Object value) {
        parcel.writeStrongBinder(null);
    }
}
