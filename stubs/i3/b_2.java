// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package i3;

/** Base of the loaded ads the app keeps. */
public abstract class b_2 {
}
