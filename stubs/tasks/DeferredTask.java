// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package tasks;

import android.content.Context;

import adloading.RequestConfig;
import adsupport.OpenAdLoadTask;

/** An app-open ad load run later by an executor. */
public final class DeferredTask implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final RequestConfig request;
    private final e7.w_2 callback;

    public DeferredTask(Context context, String adUnitId, RequestConfig request, e7.w_2 callback, int kind) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new OpenAdLoadTask(context, adUnitId, request.payload, callback).start();
    }
}
