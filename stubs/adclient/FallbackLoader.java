// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adclient;

/** A loader client with no listeners: its loads give nothing. */
public final class FallbackLoader extends LoaderClient {
    public FallbackLoader(EmptyLoaderStub stub) {
    }
}
