// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

/** A loaded app-open ad. */
public final class f_2 {
    public final a_2 a = new a_2();
    public final g_2 b = new g_2();
}
