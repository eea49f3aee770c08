// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package c3;

import android.content.Context;

/** Runs the manager's initialisation (g) when an executor runs it. */
public final class k1_2 implements Runnable {
    private final m1_2 manager;
    private final Context context;

    public k1_2(m1_2 manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.g(context);
    }
}
