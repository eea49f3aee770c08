/*
 * On A, stores the received object as the manager's appOpenAd and sets loadTime to the current
 * epoch milliseconds. z does nothing.
 */
package app.fentevio;

import java.util.Date;

public final class SuccessCallback extends e7.w_2 {
    public final AppOpenAdManager owner;

    @Override
    public final void z(x2.k_2 loadAdError) {}

    @Override
    public final void A(Object appOpenAd) {
        t3.f_2 ad = (t3.f_2) appOpenAd;
        owner.appOpenAd = ad;
        owner.loadTime = new Date().getTime();
    }

    public SuccessCallback(AppOpenAdManager ownerVal) {
        super(0);
        owner = ownerVal;
    }
}
