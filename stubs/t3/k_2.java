// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

/** A flag; every flag reads false. */
public final class k_2 {
}
