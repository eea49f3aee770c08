// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package x2;

/** Listener of a native ad loader. */
public abstract class c_2 {
    /** A load failed. */
    public abstract void c(k_2 error);
}
