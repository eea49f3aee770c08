// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adloading;

import requests.RequestParams;

/** An ad request. */
public final class RequestConfig {
    public final RequestParams payload;

    public RequestConfig(RequestParams payload) {
        this.payload = payload;
    }
}
