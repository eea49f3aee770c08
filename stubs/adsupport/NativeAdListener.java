// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adsupport;

/** Told when a native ad has loaded. */
public interface NativeAdListener {
    void onNativeAd(i3.b_2 ad);
}
