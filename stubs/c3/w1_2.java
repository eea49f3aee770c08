// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package c3;

/** Request configuration parcel. */
public final class w1_2 {
    public final x2.n_2 configuration;

    public w1_2(x2.n_2 configuration) {
        this.configuration = configuration;
    }
}
