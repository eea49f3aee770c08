// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adclient;

/** Carries a native loader's ad listener to the loader client. */
public final class AdListenerWrapper {
    public final x2.c_2 listener;

    public AdListenerWrapper(x2.c_2 listener) {
        this.listener = listener;
    }
}
