/*
 * Forwards three callbacks into AppOpenAdManager state. o() requests a load, q() sets isLoading,
 * and p() clears the held ad and the loading flag before starting both loaders.
 */
package app.fentevio;

import w4.o0_2;

public final class SessionCallback extends o0_2 {
  public final AppOpenAdManager owner;

  @Override
  public final void o() {
    owner.loadAd();
  }

  @Override
  public final void p(x2.a_2 output) {
    // These are cleared before loadAd runs, so it sees no held ad and isLoading false.
    owner.appOpenAd = null;
    owner.isLoading = false;
    owner.loadAd();
    owner.loadAdLoader();
  }

  @Override
  public final void q() {
    owner.isLoading = true;
  }

  public SessionCallback(AppOpenAdManager ownerVal) {
    owner = ownerVal;
  }
}
