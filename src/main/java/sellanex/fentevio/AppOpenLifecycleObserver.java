/*
 * Observes a lifecycle to show or release an app-open ad held by AppOpenAdManager, using only that
 * manager's fields. onStart clears the manager's pending handler work and the native ad container.
 * If a loaded ad is ready and nothing is loading, it attaches a SessionCallback and shows the ad
 * over the current activity through a binder transaction. Otherwise it asks the manager to load
 * again. onDestroy clears the handler, sends a release transaction for the pending ad and nulls
 * it.
 */
package sellanex.fentevio;

import android.app.Activity;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.fentevio.AppOpenAdManager;
import app.fentevio.SessionCallback;

import i3.b_2;

import l5.l_2;

import t3.a_2;
import t3.c_2;
import t3.f_2;
import t3.g_2;
import t3.l2_2;
import t3.n3_2;

public final class AppOpenLifecycleObserver implements DefaultLifecycleObserver {
    public final AppOpenAdManager owner;

    public final void a() {
    }

    public final void d() {
    }

    public final void onPause() {
    }

    public final void onResume() {
    }

    public AppOpenLifecycleObserver(AppOpenAdManager appOpenAdManager) {
        this.owner = appOpenAdManager;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        AppOpenAdManager appOpenAdManager = this.owner;
        // A null token removes every queued callback and message on this handler.
        appOpenAdManager.mainHandler.removeCallbacksAndMessages(null);
        b_2 ad = appOpenAdManager.pendingAd;
        if (ad != null) {
            l2_2 adImpl = (l2_2) ad;
            try {
                a_2 binder = adImpl.a;
                // Transaction 13 releases the loaded ad
                binder.G0(binder.C0(), 13);
            } catch (RemoteException e) {
                n3_2.d("", e);
            }
            // Cleared even when the release call threw, so later calls never reach the same ad.
            appOpenAdManager.pendingAd = null;
        }
        Log.d("MPAndroidChart", "onDestroy");
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleOwner) {
        AppOpenAdManager appOpenAdManager = this.owner;
        appOpenAdManager.mainHandler.removeCallbacksAndMessages(null);
        Activity activity = appOpenAdManager.currentActivity;
        if (activity != null) {
            LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.native_ad_container);
            if (linearLayout != null) {
                linearLayout.removeAllViews();
            }
        }
        // The ad is shown only when no load is running and the manager reports one available.
        // Either failing condition leads to a new load instead.
        if (!appOpenAdManager.isLoading && appOpenAdManager.isAdAvailable()) {
            SessionCallback sessionCallback = new SessionCallback(appOpenAdManager);
            f_2 appOpenAd = appOpenAdManager.appOpenAd;
            l_2.c(appOpenAd);
            // The callback goes on the same object that is written into the show parcel below, so
            // it is in place before the ad appears.
            appOpenAd.b.a = sessionCallback;
            // If no activity is set, the callback stays attached but nothing is shown.
            if (appOpenAdManager.currentActivity != null) {
                f_2 shownAd = appOpenAdManager.appOpenAd;
                l_2.c(shownAd);
                Activity target = appOpenAdManager.currentActivity;
                l_2.c(target);
                try {
                    a_2 binder = shownAd.a;
                    r3.b_2 activityWrapper = new r3.b_2(target);
                    g_2 contentCallback = shownAd.b;
                    Parcel parcel = binder.C0();
                    c_2.e(parcel, activityWrapper);
                    c_2.e(parcel, contentCallback);
                    // Transaction 4 shows the ad over the given activity
                    binder.G0(parcel, 4);
                } catch (RemoteException e) {
                    n3_2.g(e);
                }
            }
        } else {
            Log.d("MPAndroidChart", "Can not show ad.");
            appOpenAdManager.loadAd();
            // Both loaders are started, one after the other, whenever showing is not possible.
            appOpenAdManager.loadAdLoader();
        }
        Log.d("MPAndroidChart", "onStart");
    }
}
