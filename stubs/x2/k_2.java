// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package x2;

/** Why an ad failed to load. */
public class k_2 {
}
