// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

import java.util.concurrent.Executor;

/** The SDK's executors: here both run the task on the calling thread. */
public final class k3_2 {
    public static final Executor a = Runnable::run;
    public static final Executor b = Runnable::run;

    private k3_2() {
    }
}
