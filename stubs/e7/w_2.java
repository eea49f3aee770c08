// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package e7;

/** Load callback of an app-open ad. */
public abstract class w_2 {
    public w_2(int kind) {
    }

    /** The load failed. */
    public abstract void z(x2.k_2 error);

    /** The load succeeded; the argument is the loaded ad (a t3.f_2). */
    public abstract void A(Object ad);
}
