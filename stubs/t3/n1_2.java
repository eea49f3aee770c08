// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

/** Adapter creator handed to the settings client. */
public final class n1_2 {
}
