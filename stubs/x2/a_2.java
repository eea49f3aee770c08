// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package x2;

/** Why an ad failed to show. */
public class a_2 {
}
