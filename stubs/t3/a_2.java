// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/** An ad's binder: a transaction only records its code (4 shows, 13 releases). */
public final class a_2 {
    /** Codes sent through this binder, in order. */
    public final List<Integer> codes = new ArrayList<>();

    public Parcel C0() {
        return Parcel.obtain();
    }

    public void G0(Parcel parcel, int code) throws RemoteException {
        codes.add(code);
        parcel.recycle();
    }
}
