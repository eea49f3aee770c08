// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package requests;

/** The parameters of an ad request. */
public final class RequestParams {
    public RequestParams(int kind) {
    }
}
