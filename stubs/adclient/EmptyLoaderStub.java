// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package adclient;

/** The empty stub a fallback loader stands on. */
public final class EmptyLoaderStub {
}
