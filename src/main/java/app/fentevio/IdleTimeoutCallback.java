package app.fentevio;

import android.os.Handler;
import android.os.Looper;

public final class IdleTimeoutCallback extends x2.c_2 {
    public final AppOpenAdManager owner;

    @Override
    public final void c(x2.k_2 adValue) {
        // The reload below goes to a new main-looper Handler, so clearing mainHandler later does
        // not cancel it.
        AppOpenAdManager this_ = owner;
        // Drop anything still queued on the handler
        this_.mainHandler.removeCallbacksAndMessages(null);
        // Load a new ad after a 5 minutes delay
        new Handler(Looper.getMainLooper()).postDelayed(new TimeoutRunnable(this_, 1), 300000L);
    }

    public IdleTimeoutCallback(AppOpenAdManager ownerVal) {
        owner = ownerVal;
    }
}
