// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adclient;

/** Holds the loader factory. */
public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();
    public final Object loaderFactory = new Object();
}
