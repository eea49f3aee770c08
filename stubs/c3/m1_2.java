// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package c3;

import android.content.Context;

import java.util.ArrayList;

/** Settings manager: initialises on the calling thread and then tells the queued listeners. */
public final class m1_2 {
    private static m1_2 instance;

    /** Lock for the flags and the listener list. */
    public final Object a = new Object();
    /** Initialisation under way. */
    public boolean b;
    /** Initialisation finished. */
    public boolean c;
    /** Lock held while initialising. */
    public final Object d = new Object();
    /** Listeners waiting for the end of initialisation. */
    public final ArrayList<InitListener> e = new ArrayList<>();
    /** The client, made by c(context). */
    public p0_2 f;
    /** Request configuration; -1 and -1 is nothing to send. */
    public final x2.n_2 h = new x2.n_2();

    public static synchronized m1_2 e() {
        if (instance == null) {
            instance = new m1_2();
        }
        return instance;
    }

    public void c(Context context) {
        if (f == null) {
            f = new p0_2();
        }
    }

    /** Already initialised: nothing left to do. */
    public void d() {
    }

    /** Finishes initialisation and tells every queued listener. */
    public void g(Context context) {
        ArrayList<InitListener> listeners;
        synchronized (a) {
            b = false;
            c = true;
            listeners = new ArrayList<>(e);
            e.clear();
        }
        for (InitListener listener : listeners) {
            listener.onInitialized();
        }
    }
}
