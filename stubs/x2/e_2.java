// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package x2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adclient.LoaderClient;
import adloading.RequestConfig;

/** Native ad loader: a load answers at once through the client's listeners. */
public final class e_2 {
    /** Requests passed to load, on every loader, in order. */
    public static final List<RequestConfig> loads = new ArrayList<>();
    /** While true, every load fails (the ad listener's c is called) instead of giving an ad. */
    public static boolean fail;

    private final LoaderClient client;

    public e_2(Context context, LoaderClient client) {
        this.client = client;
    }

    public void load(RequestConfig request) {
        synchronized (loads) {
            loads.add(request);
        }
        if (fail) {
            if (client.adListener != null) {
                client.adListener.listener.c(new k_2());
            }
        } else if (client.nativeListener != null) {
            client.nativeListener.listener.onNativeAd(new t3.l2_2());
        }
    }
}
