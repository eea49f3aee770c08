// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adsupport;

import java.util.concurrent.Executor;

/** Background executor: here it runs the task on the calling thread. */
public final class BackgroundTasks {
    public static final Executor executor = Runnable::run;

    private BackgroundTasks() {
    }
}
