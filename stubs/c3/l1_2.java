// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package c3;

/** Initialisation callback handed to the client. */
public final class l1_2 {
    public final m1_2 manager;

    public l1_2(m1_2 manager) {
        this.manager = manager;
    }
}
