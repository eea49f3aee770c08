// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package t3;

/** A feature switch; both read false. */
public final class t_2 {
    public static final t_2 a = new t_2();
    public static final t_2 b = new t_2();

    public Object c() {
        return Boolean.FALSE;
    }
}
