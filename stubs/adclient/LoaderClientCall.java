// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adclient;

import android.content.Context;

import adsupport.MediationAdapters;

/** Makes a loader client. */
public final class LoaderClientCall {
    public LoaderClientCall(Object loaderFactory, Context context, String adUnitId, MediationAdapters adapters) {
    }

    /** Returns a new LoaderClient. */
    public Object execute(Context context, boolean remote) {
        return new LoaderClient();
    }
}
