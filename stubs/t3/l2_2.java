// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

/** A loaded native ad. */
public final class l2_2 extends i3.b_2 {
    public final a_2 a = new a_2();
}
