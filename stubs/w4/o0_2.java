// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package w4;

/** Full-screen content callback of an app-open ad. */
public abstract class o0_2 {
    /** The ad was dismissed. */
    public abstract void o();

    /** The ad failed to show. */
    public abstract void p(x2.a_2 error);

    /** The ad was shown. */
    public abstract void q();
}
