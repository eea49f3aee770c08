// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adsupport;

/** Carries a native-ad listener to the loader client. */
public final class NativeListenerWrapper {
    public final NativeAdListener listener;

    public NativeListenerWrapper(NativeAdListener listener, int kind) {
        this.listener = listener;
    }
}
