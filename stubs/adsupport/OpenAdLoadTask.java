// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adsupport;

import android.content.Context;

import requests.RequestParams;

/** Loads an app-open ad: start() answers at once with a stand-in ad. */
public final class OpenAdLoadTask {
    private final e7.w_2 callback;

    public OpenAdLoadTask(Context context, String adUnitId, RequestParams request, e7.w_2 callback) {
        this.callback = callback;
    }

    public void start() {
        callback.A(new t3.f_2());
    }
}
