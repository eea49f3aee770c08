// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

/** Holds the full-screen content callback of an app-open ad. */
public final class g_2 {
    public w4.o0_2 a;
}
