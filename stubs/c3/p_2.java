// Stand-in for the mobile-ads SDK: only the names and members the app calls.
package c3;

/** Flag reader holder; every flag reads false. */
public final class p_2 {
    public static final p_2 d = new p_2();
    public final Reader c = new Reader();

    public static final class Reader {
        public Object a(t3.k_2 flag) {
            return Boolean.FALSE;
        }
    }
}
