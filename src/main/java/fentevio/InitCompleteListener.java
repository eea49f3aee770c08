package fentevio;

import c3.InitListener;

/**
 * Told when the mobile-ads SDK has finished initialising; the app has nothing further to do then.
 */
public final class InitCompleteListener implements InitListener {
    @Override
    public final void onInitialized() {
    }
}
