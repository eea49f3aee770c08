// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package x2;

/** Request configuration; -1 is unset. */
public final class n_2 {
    public int a = -1;
    public int b = -1;
}
