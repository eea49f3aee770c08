package callbacks;

import adsupport.NativeAdListener;

import app.fentevio.AppOpenAdManager;

import i3.b_2;

/**
 * Keeps each loaded native ad in owner.pendingAd, which the lifecycle observer releases when the
 * activity is destroyed.
 */
public final class NativeAdCallback implements NativeAdListener {
    public final int kind;

    public final AppOpenAdManager owner;

    public NativeAdCallback(AppOpenAdManager ownerVal, int kindVal) {
        kind = kindVal;
        owner = ownerVal;
    }

    @Override
    public final void onNativeAd(b_2 ad) {
        owner.pendingAd = ad;
    }
}
