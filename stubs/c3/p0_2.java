// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package c3;

import android.os.RemoteException;

/** The settings client; every call is accepted and ignored. */
public final class p0_2 {
    public void g0(l1_2 callback) throws RemoteException {
    }

    public void Z(t3.n1_2 adapterCreator) throws RemoteException {
    }

    public void X(w1_2 configuration) throws RemoteException {
    }
}
